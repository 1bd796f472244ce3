/*
 * Shows message notices as list rows through BaseRCAdapter, one FragmentNoticeHolder per row.
 * bindHolder resets the row's texts and casts the item at the position to MessageBean. For the two
 * question cases it recognises, it hands the holder to showQuestionEdited or showQuestionDeleted,
 * which set the icon, headline, relative time and bold question text and hide the reply area.
 * Last, it hides the divider on the final row.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import customer.app_base.annotation.ContentLayout;

public class FragmentNoticeAdapter extends BaseRCAdapter<FragmentNoticeAdapter.FragmentNoticeHolder> {

    /**
     * Passes null as the context to the base adapter; nothing in this class reads context.
     */
    protected FragmentNoticeAdapter() {
        super(null);
    }

    @Override
    protected Class getHolderClass() {
        return FragmentNoticeHolder.class;
    }

    /**
     * Notice rows react to no clicks, and bindHolder registers no click listener.
     */
    @Override
    protected void onChildClick(FragmentNoticeHolder holder, int position, View v) {

    }

    @Override
    protected void bindHolder(FragmentNoticeHolder holder, int position) {

        // Texts are cleared first because holders are reused. A null item skips content binding.
        holder.headNoticeText.setText("");
        holder.headTimeText.setText("");
        holder.problemText.setText("");
        // Items must be MessageBean; any other type makes this cast throw ClassCastException.
        MessageBean messageBean = (MessageBean) getItem(position);
        if (messageBean != null) {
            // Only model_type 1 with action_type 110 or 111 gets content. Any other pair leaves
            // the row with just the cleared texts.
            int modelType = messageBean.model_type;
            int actionType = messageBean.action_type;
            //问题模块
            if (modelType == 1) {
                //问题被编辑
                if (actionType == 110) {
                    showQuestionEdited(holder, messageBean);
                }
                //问题被删除
                if (actionType == 111) {
                    showQuestionDeleted(holder, messageBean);
                }
            }
        }
        //底部线条
        if (position == getItemCount() - 1) {
            // The divider shows between rows but not after the last one. With 5 items, position 4
            // hides it and positions 0 to 3 show it. Both branches set visibility because a reused
            // holder may carry the other state.
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the row for a deleted question. It sets a fixed headline, turns add_time into
     * relative text with FormatUtils.formatTimeAgo, and writes the question text in bold. The
     * reply layout is hidden because this notice shows no reply. question_info must be non-null
     * here.
     */
    private void showQuestionDeleted(FragmentNoticeHolder holder, MessageBean messageBean) {
        holder.headNotice.setImageResource(R.mipmap.message_notice_icon);
        holder.headNoticeText.setText("你的问题被删除");
        //时间
        String time = FormatUtils.formatTimeAgo(messageBean.add_time);
        holder.headTimeText.setText(time);
        //问题内容
        String question_content = messageBean.question_info.question_content;
        holder.problemText.setText(question_content);
        holder.problemText.setTypeface(Typeface.DEFAULT_BOLD);
        holder.replyLayout.setVisibility(View.GONE);
    }

    /**
     * Same steps as showQuestionDeleted; only the headline text differs.
     */
    private void showQuestionEdited(FragmentNoticeHolder holder, MessageBean messageBean) {
        holder.headNotice.setImageResource(R.mipmap.message_notice_icon);
        holder.headNoticeText.setText("你的问题被编辑");
        //时间
        String time = FormatUtils.formatTimeAgo(messageBean.add_time);
        holder.headTimeText.setText(time);
        //问题内容
        String question_content = messageBean.question_info.question_content;
        holder.problemText.setText(question_content);
        holder.problemText.setTypeface(Typeface.DEFAULT_BOLD);
        holder.replyLayout.setVisibility(View.GONE);
    }

    @ContentLayout(R.layout.message_notice_list_item)
    static class FragmentNoticeHolder extends BaseRCViewHolder {
        @BindView(R.id.fragment_message_notice_list_item_head_notice)
        ImageView headNotice;
        @BindView(R.id.fragment_message_notice_list_item_head_notice_text)
        TextView headNoticeText;
        @BindView(R.id.fragment_message_notice_list_item_head_time_text)
        TextView headTimeText;
        @BindView(R.id.fragment_message_notice_list_item_head_layout)
        RelativeLayout headLayout;
        @BindView(R.id.fragment_message_notice_list_item_head_problem_text)
        TextView problemText;
        @BindView(R.id.fragment_message_notice_list_item_head_reply_text)
        TextView replyText;
        @BindView(R.id.fragment_message_notice_list_item_head_reply_image)
        ImageView replyImage;
        @BindView(R.id.fragment_message_notice_list_item_head_reply_layout)
        LinearLayout replyLayout;
        @BindView(R.id.fragment_message_notice_list_item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.fragment_message_notice_list_item_bottom_line)
        View bottomLine;

        public FragmentNoticeHolder(View v) {
            super(v);
        }
    }

}
