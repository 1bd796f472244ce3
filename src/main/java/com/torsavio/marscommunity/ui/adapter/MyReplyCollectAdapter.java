/*
 * Shows question-and-answer summaries in a RecyclerView, read from one of two bean types chosen by
 * listType. When listType is "type_my_collect" the items are CollectBean; any other value treats
 * them as RecommendItemBean. bindHolder passes each row to the matching binder, which fills in
 * title, excerpt, first image, agree and comment counts, and relative time. It then hides the
 * divider on the last row and makes the adapter the row's click listener. onChildClick uses the
 * same listType test to read answer_id and open the answer details screen, so the items held by
 * the base adapter must match listType or the casts fail.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.RecommendItemBean;
import com.torsavio.marscommunity.data.user_center.CollectBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.annotation.ContentLayout;

import java.util.List;

public class MyReplyCollectAdapter extends BaseRCAdapter<MyReplyCollectAdapter.MyReplyCollectHolder> {

    /**
     * Must not be null, because bindHolder and onChildClick call equals on it.
     */
    public String listType;
    /**
     * Pixel size and corner radius come from dimension resources, read once in the constructor and
     * passed to ImageLoader for every row's thumbnail.
     */
    public int imageWidth;
    public int imageHeight;
    public float cornersRadius;

    public MyReplyCollectAdapter(Context context, String listType) {
        super(context);
        this.listType = listType;
        cornersRadius = DimensionUtils.getDimensionFloat(context, R.dimen.common_corners_radius);
        imageWidth = DimensionUtils.getDimensionPixelSize(context, R.dimen.my_reply_collect_image_width);
        imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen.my_reply_collect_image_height);
    }

    @Override
    protected Class getHolderClass() {
        return MyReplyCollectHolder.class;
    }

    @Override
    protected void bindHolder(MyReplyCollectHolder holder, int position) {
        // This is an exact string match: any other value, including a misspelled one, takes the
        // recommend branch.
        if (listType.equals("type_my_collect")) {
            bindCollectItem(holder, position);
        } else {
            bindRecommendItem(holder, position);
        }

        // Holders are recycled, so the VISIBLE branch is needed to restore the divider on a holder
        // that last showed the final row. For example, with 4 items, only position 3 hides it.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The adapter itself is the click listener; onChildClick below opens the answer for the
        // tapped position.
        holder.itemView.setOnClickListener(this);
    }

    private void bindRecommendItem(MyReplyCollectHolder holder, int position) {
        // A null item leaves the views showing whatever the recycled holder last displayed. A
        // non-null item of another type throws ClassCastException.
        final RecommendItemBean item = (RecommendItemBean) getItem(position);
        if (item != null) {
            final String title = item.question_content;
            // Each view's visibility is set in both branches because a reused holder may carry the
            // opposite state from an earlier row.
            if (TextUtils.isEmpty(title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(title);
                holder.title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // answer_info is read without a null check, so each item must carry one.
            final String briefStr = item.answer_info.strip_answer_content;
            List<String> imgs = item.answer_info.imgs;
            // A null list and an empty list both count as having no image.
            boolean isImageEmpty = imgs == null || imgs.size() == 0;
            // The whole excerpt block is hidden only when both text and images are missing. With
            // empty text and one image, the block shows with brief gone and image visible.
            if (TextUtils.isEmpty(briefStr) && isImageEmpty) {
                holder.briefLayout.setVisibility(View.GONE);
            } else {
                holder.briefLayout.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(briefStr)) {
                    holder.brief.setVisibility(View.GONE);
                } else {
                    holder.brief.setVisibility(View.VISIBLE);
                    holder.brief.setText(briefStr);
                }

                if (isImageEmpty) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    // Only the first image is shown, rounded with the shared radius, and the
                    // placeholder is used while it loads.
                    ImageLoader.loadRoundedImage(holder.image, imgs.get(0),
                            imageWidth, imageHeight, cornersRadius, R.mipmap.question_place_holder_image);
                }
            }
            // With agree_count 3 and comment_count 5 this produces "3赞  ·  5评论".
            final String info = item.answer_info.agree_count + "赞  ·  " +
                    item.answer_info.comment_count + "评论";
            holder.commentText.setText(info);
            final String time = FormatUtils.formatTimeAgo(item.answer_info.add_time);
            holder.dateText.setText(time);
        }
    }

    /**
     * Mirrors bindRecommendItem, except that the title comes from question_info, which must be
     * non-null along with answer_info.
     */
    private void bindCollectItem(MyReplyCollectHolder holder, int position) {
        final CollectBean item = (CollectBean) getItem(position);
        if (item != null) {
            final String title = item.question_info.question_content;
            if (TextUtils.isEmpty(title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(title);
                holder.title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            final String briefStr = item.answer_info.strip_answer_content;
            List<String> imgs = item.answer_info.imgs;
            boolean isImageEmpty = imgs == null || imgs.size() == 0;
            if (TextUtils.isEmpty(briefStr) && isImageEmpty) {
                holder.briefLayout.setVisibility(View.GONE);
            } else {
                holder.briefLayout.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(briefStr)) {
                    holder.brief.setVisibility(View.GONE);
                } else {
                    holder.brief.setVisibility(View.VISIBLE);
                    holder.brief.setText(briefStr);
                }
                if (isImageEmpty) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(holder.image, imgs.get(0),
                            imageWidth, imageHeight, cornersRadius, R.mipmap.question_place_holder_image);
                }
            }
            final String info = item.answer_info.agree_count + "赞  ·  " +
                    item.answer_info.comment_count + "评论";
            holder.commentText.setText(info);
            final String time = FormatUtils.formatTimeAgo(item.answer_info.add_time);
            holder.dateText.setText(time);
        }
    }

    /**
     * Gets the same item for the clicked position as the binders do, so a null item or a
     * mismatched listType fails here on dereference or cast.
     */
    @Override
    protected void onChildClick(MyReplyCollectHolder holder, int position, View view) {
        if (listType.equals("type_my_collect")) {
            int answerId = ((CollectBean) getItem(position)).answer_info.answer_id;
            CommunityServices.jumperApi.toAnswerDetails(answerId).start(context);
        } else {
            int answerId = ((RecommendItemBean) getItem(position)).answer_info.answer_id;
            CommunityServices.jumperApi.toAnswerDetails(answerId).start(context);
        }
    }

    @ContentLayout(R.layout.my_reply_collect_list_item)
    static class MyReplyCollectHolder extends BaseRCViewHolder {
        @BindView(R.id.my_reply_collect_list_item_title)
        TextView title;
        @BindView(R.id.my_reply_collect_list_item_brief)
        TextView brief;
        @BindView(R.id.my_reply_collect_list_item_comment_text)
        TextView commentText;
        @BindView(R.id.my_reply_collect_list_item_date_text)
        TextView dateText;
        @BindView(R.id.my_reply_collect_list_item_content_layout)
        View contentLayout;
        @BindView(R.id.my_reply_collect_list_item_layout)
        RelativeLayout layout;
        @BindView(R.id.my_reply_collect_list_item_image)
        ImageView image;
        @BindView(R.id.my_reply_collect_list_item_brief_layout)
        LinearLayout briefLayout;
        @BindView(R.id.my_reply_collect_list_item_bottom_line)
        View bottomLine;

        public MyReplyCollectHolder(View itemView) {
            super(itemView);
        }

    }
}
