/*
 * Shows a list of topics, built either from search results or from topic records, each row with a
 * rounded picture, a title, a follower and question count line, and a pair of add and added labels
 * of which one is visible. bindHolder reads whichever of the two item types it gets into the same
 * row fields. onChildClick turns taps on the labels into addTag or removeTag calls on the hosting
 * activity and writes the item's is_added flag to match, so a later bind shows the same state. Any
 * other tap opens the topic's details. setAdded and getTopicId hide the field differences between
 * the two item types.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep2Activity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.annotation.ContentLayout;

public class PublishQuestionRCAdapter extends BaseRCAdapter<PublishQuestionRCAdapter.RCViewHolder> {

    /**
     * Picture corner radius, filled in pixels by PublishQuestionRCAdapter_ViewBinding.
     */
    @BindDimen(R.dimen.fragment_search_recycler_item_topic_pic_bg_corners_radius)
    float mCornersRadius;

    private int imageSize;

    public PublishQuestionRCAdapter(Context context) {
        super(context);
        // Computed once and passed as both width and height, so every topic picture is loaded
        // square.
        imageSize = DimensionUtils.scaleToPixels(90.0F);
    }

    @Override
    protected Class getHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindHolder(final RCViewHolder holder, int position) {
        Object object = getItem(position);

        // These defaults remain for an object of neither type, and a search item with a null
        // detail keeps the empty picture and count line.
        String titleText = "";
        String pic_url = "";
        String infoText = "";
        int isAdded = 0;

        if(object instanceof SearchTopicItemBean){
            SearchTopicItemBean item = (SearchTopicItemBean) object;
            titleText = item.name;
            isAdded = item.is_added;
            if(item.detail != null){
                pic_url = item.detail.topic_pic;
                // Same count line as the TopicItemBean branch below; only where the two counts are
                // stored differs.
                infoText = String.format("%s关注   ·   %s问题",
                        FormatUtils.formatCount(item.detail.focus_count),
                        FormatUtils.formatCount(item.detail.discuss_count));
            }
        }else if(object instanceof TopicItemBean){
            TopicItemBean item = (TopicItemBean) object;
            titleText = item.topic_title;
            pic_url = item.pic_url;
            infoText = String.format("%s关注   ·   %s问题",
                    FormatUtils.formatCount(item.focus_count),
                    FormatUtils.formatCount(item.discuss_count));
            isAdded = item.is_added;
        }

        holder.titleText.setText(titleText);
        holder.infoText.setText(infoText);

        ImageLoader.loadRoundedImage(
                holder.topicImage,
                pic_url,
                imageSize,
                imageSize,
                mCornersRadius,
                R.drawable.fragment_search_recycler_item_topic_pic_bg);

        // Any nonzero is_added counts as added; 0 shows the add label and hides the added one, so
        // exactly one of the pair is visible.
        if (isAdded == 0) {
            holder.notAddedText.setVisibility(View.VISIBLE);
            holder.addedText.setVisibility(View.GONE);
        } else {
            holder.notAddedText.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
        }

        // The adapter is the single listener for all three views. onChildClick tells them
        // apart by view identity.
        holder.topicLayout.setOnClickListener(this);
        holder.notAddedText.setOnClickListener(this);
        holder.addedText.setOnClickListener(this);
    }

    @Override
    protected void onChildClick(RCViewHolder holder, int position, View v) {
        Object object = getItem(position);

        // context must be a PublishQuestionStep2Activity, or the casts below throw
        // ClassCastException.
        if (v == holder.notAddedText) {
            // The activity decides whether another topic may be added
            if(((PublishQuestionStep2Activity) context).addTag(object)){
                // The flag flips to 1 and the labels swap only after the activity accepts the tag;
                // when addTag returns false the row stays in the not-added state.
                setAdded(object, 1);
                holder.notAddedText.setVisibility(View.GONE);
                holder.addedText.setVisibility(View.VISIBLE);
            }
        } else if (v == holder.addedText) {
            // Removing needs no approval: the flag drops to 0 and the labels swap before the
            // activity is told to drop the tag.
            setAdded(object, 0);
            holder.notAddedText.setVisibility(View.VISIBLE);
            holder.addedText.setVisibility(View.GONE);
            ((PublishQuestionStep2Activity) context).removeTag(object);
        }else{
            // Taps on topicLayout land here; an object of neither type yields topic id 0.
            int topicId = getTopicId(object);

            CommunityServices.jumperApi
                    .toTopicDetails(topicId)
                    .start(context);
        }
    }

    /**
     * Writes is_added on either item type; any other object is left unchanged.
     */
    public void setAdded(Object object, int state){
        if(object instanceof SearchTopicItemBean){
            SearchTopicItemBean item = (SearchTopicItemBean) object;
            item.is_added = state;
        }else if(object instanceof TopicItemBean){
            TopicItemBean item = (TopicItemBean) object;
            item.is_added = state;
        }
    }

    /**
     * Search items keep their id in id and topic records in topic_id; anything else maps to 0.
     */
    public int getTopicId(Object object){
        if(object instanceof SearchTopicItemBean){
            return ((SearchTopicItemBean) object).id;
        }else if(object instanceof TopicItemBean){
            return ((TopicItemBean) object).topic_id;
        }
        return 0;
    }

    @ContentLayout(R.layout.activity_publish_question_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.topic_image)
        ImageView topicImage;

        @BindView(R.id.topic_layout)
        View topicLayout;

        @BindView(R.id.title_text)
        TextView titleText;

        @BindView(R.id.info_text)
        TextView infoText;

        @BindView(R.id.not_added_text)
        TextView notAddedText;

        @BindView(R.id.added_text)
        TextView addedText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
