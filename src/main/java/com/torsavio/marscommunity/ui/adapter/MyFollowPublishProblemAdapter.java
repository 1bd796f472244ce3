/*
 * Shows a list of questions in one of two modes chosen by the type string. bindHolder writes the
 * question text in bold with its focus and answer counts, and shows the relative add_time only
 * outside "type_follow_problem" mode. It also hides the divider on the last row. Tapping a row
 * opens that question's details.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import customer.app_base.annotation.ContentLayout;

public class MyFollowPublishProblemAdapter extends BaseRCAdapter<MyFollowPublishProblemAdapter.MyFollowPublishProblemHolder>{

    /**
     * Compared with "type_follow_problem" on every bind; any other value takes the dated branch.
     * It must not be null.
     */
    public String type;

    public MyFollowPublishProblemAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected Class getHolderClass() {
        return MyFollowPublishProblemAdapter.MyFollowPublishProblemHolder.class;
    }

    @Override
    protected void bindHolder(MyFollowPublishProblemHolder holder, int position) {
        // A null item leaves the texts as a previous binding set them; the divider and click
        // listener below are still applied.
        QuestionItemBean itemBean = (QuestionItemBean) getItem(position);
        if(itemBean!=null){
            //标题
            holder. title.setText(itemBean.question_content);
            holder. title.setTypeface(Typeface.DEFAULT_BOLD);
            if (type.equals("type_follow_problem")) {
                //关注的问题隐藏时间
                holder.dateText.setVisibility(View.GONE);
                //关注和回答
                holder. commentText.setText(itemBean.focus_count+"关注  ·  "+itemBean.answer_count+"回答");
            } else {
                // Same counts text as the followed branch. For example, focus_count 3 and
                // answer_count 5 read "3关注  ·  5回答". The date line is made visible again because a
                // reused holder may have hidden it.
                holder. commentText.setText(itemBean.focus_count+"关注  ·  "+itemBean.answer_count+"回答");
                //问题的时间
                holder.dateText.setVisibility(View.VISIBLE);
                String date = FormatUtils.formatTimeAgo(itemBean.add_time);
                holder.dateText.setText(date);
            }
        }

        //底部线条
        if (position == getItemCount() - 1) {
            // The divider is hidden only on the last row; with 3 items that is position 2, while
            // positions 0 and 1 show it.
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The whole row is the click target, so onChildClick treats every click as opening the
        // question.
        holder.itemView.setOnClickListener(this);

    }

    @Override
    protected void onChildClick(MyFollowPublishProblemHolder holder, int position, View v) {
        //条目的点击
        QuestionItemBean infoBean = (QuestionItemBean) getItem(position);
        // The item at position must be present; its question_id picks the details screen that is
        // started with context.
        int questionId = infoBean.question_id;
        CommunityServices.jumperApi.toQuestionDetails(questionId).start(context);
    }


    @ContentLayout(R.layout.my_follow_publish_problem_list_item)
    static class MyFollowPublishProblemHolder extends BaseRCViewHolder {
        @BindView(R.id.my_follow_publish_problem_list_item_title)
        TextView title;
        @BindView(R.id.my_follow_publish_problem_list_item_date_text)
        TextView dateText;
        @BindView(R.id.my_follow_publish_problem_list_item_comment)
        TextView commentText;
        @BindView(R.id.my_follow_publish_problem_list_item_bottom_line)
        View bottomLine;
        @BindView(R.id.my_follow_publish_problem_list_item_layout)
        RelativeLayout layout;

        public MyFollowPublishProblemHolder(View v) {
            super(v);
        }
    }
}
