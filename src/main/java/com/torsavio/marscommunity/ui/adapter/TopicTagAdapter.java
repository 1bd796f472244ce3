/*
 * Renders topic tags in a flow layout, where each item is either a search-result topic or a
 * topic-list item, and reads the id and title from whichever type it is. getView reuses one
 * inflated view per position. It wires the text to open the topic's detail page and the delete
 * icon to removeItem. removeItem drops every item sharing that topic id and then tells the hosting
 * publish activity to refresh its tag selection. Items of any other type have id 0 and an empty
 * title, so they can't be removed or opened.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep2Activity;

public class TopicTagAdapter extends com.zhy.view.flowlayout.TagAdapter<Object> {

    private Context context;
    private SparseArray<View> viewCache = new SparseArray<>();

    public TopicTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(com.zhy.view.flowlayout.BaseFlowLayout parent, int position, final Object t) {
        // Views are cached by position, and a cached view may still sit in the parent from the
        // previous layout pass. It is detached before being returned, because a view that already
        // has a parent can't be added to another.
        View convertView = viewCache.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_publish_question_tag_item, null, false);
            viewCache.put(position, convertView);
        } else {
            if (convertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
        }
        // Set again on every call so the flow layout always gets margin-capable wrap-content
        // params, whatever the view held before.
        convertView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = (TextView) convertView.findViewById(R.id.tag_text);
        String title = getTopicTitle(t);
        tv.setText(title);
        tv.setOnClickListener(o -> {
            if (t instanceof SearchTopicItemBean) {
                CommunityServices.jumperApi.toTopicDetails(((SearchTopicItemBean) t).id).start(context);
            } else if (t instanceof TopicItemBean) {
                CommunityServices.jumperApi.toTopicDetails(((TopicItemBean) t).topic_id).start(context);
            }
        });
        convertView.findViewById(R.id.delete_image).setOnClickListener(o -> {
            // The host is notified only when something was actually removed; the cast requires the
            // adapter's context to be a PublishQuestionStep2Activity.
            if (removeItem(t)) {
                ((PublishQuestionStep2Activity) context).refreshTagSelection(getTopicId(t));
            }
        });
        return convertView;
    }

    /**
     * 删除内容
     *
     * @param t
     * @return
     */
    public boolean removeItem(Object t) {
        boolean hasRemoved = false;
        int topicId = getTopicId(t);
        // Id 0 is what getTopicId returns for unknown item types, so such items are never matched
        // or removed.
        if (topicId != 0) {
            // 从后往前删除所有话题id相同的项
            for (int i = getCount() - 1; i >= 0; i--) {
                // Walking backwards keeps the indices still to be visited valid after each
                // removal; e.g. ids [5, 7, 5] with id 5 removes index 2, skips index 1 and removes
                // index 0, leaving [7] with a single notifyDataChanged.
                if (getTopicId(getItem(i)) == topicId) {
                    removeItem(i);
                    hasRemoved = true;
                }
            }
            if (hasRemoved) {
                notifyDataChanged();
            }
        }
        return hasRemoved;
    }

    /**
     * Returns 0 for a position holding an item of an unknown type.
     */
    public int getItemTopicId(int position) {
        return getTopicId(getItem(position));
    }

    /**
     * 获得话题id
     *
     * @param t
     */
    private int getTopicId(Object t) {
        if (t instanceof SearchTopicItemBean) {
            return ((SearchTopicItemBean) t).id;
        } else if (t instanceof TopicItemBean) {
            return ((TopicItemBean) t).topic_id;
        } else {
            return 0;
        }
    }

    /**
     * 获得话题名称
     *
     * @param t
     */
    private String getTopicTitle(Object t) {
        if (t instanceof SearchTopicItemBean) {
            return ((SearchTopicItemBean) t).name;
        } else if (t instanceof TopicItemBean) {
            return ((TopicItemBean) t).topic_title;
        } else {
            return "";
        }
    }
}
