/*
 * Shows recommended questions, each with its title, the answer text prefixed by the author's
 * nickname, an optional first image and an agree and comment count line; tapping a row opens the
 * answer's details. When an image is shown, the spacers placeView1 and placeView2 are chosen by
 * how many lines the answer text takes, which is known only after layout. The check is therefore
 * posted to the shared Handler, either straight after binding or through a listener once the row
 * is attached. Each holder remembers its listener and queued runnable so a rebind can drop both
 * before the row is reused.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.RecommendItemBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;

public class RecommendRCAdapter extends BaseRCAdapter<RecommendRCAdapter.RCViewHolder> {

    /**
     * Answer image corner radius, filled in pixels by RecommendRCAdapter_ViewBinding.
     */
    @BindDimen(R.dimen.common_corners_radius)
    float mCornersRadius;

    /**
     * Queue for the deferred line-count checks; posts and removals both go through this one
     * instance, which removeCallbacks needs.
     */
    private Handler handler;
    private int imageWidth;
    private int imageHeight;

    public RecommendRCAdapter(Context context, Handler handler) {
        super(context);
        this.handler = handler;

        imageWidth = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_width);
        imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_height);
    }

    @Override
    protected Class getHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindHolder(final RCViewHolder holder, int position) {
        RecommendItemBean item = (RecommendItemBean) getItem(position);

        // A recycled holder may still carry a listener or a queued check from its previous item;
        // both are dropped first so they cannot change the spacers after the new item is shown.
        detachAttachListener(holder);
        cancelPendingUpdate(holder);
        holder.itemView.setOnClickListener(this);

        holder.titleText.setText(item.question_content);

        if (item.answer_info == null) {
            holder.answerLayout.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
            // With no answer, both counts on the line read zero.
            holder.agreeAndCommentNumText.setText("0 赞同  ·  0 评论");
        }else{
            // For example agree_count 12 and comment_count 3 give 12 赞同  ·  3 评论.
            holder.agreeAndCommentNumText.setText(String.format("%d 赞同  ·  %d 评论", item.answer_info.agree_count, item.answer_info.comment_count));
            String content;
            // Blank text falls back to an image marker when images exist; with neither text nor
            // images the answer area is hidden and binding stops here.
            if(EmptyUtils.isBlank(item.answer_info.strip_answer_content)){
                if(EmptyUtils.isEmpty(item.answer_info.imgs)){
                    holder.answerLayout.setVisibility(View.GONE);
                    holder.answerImage.setVisibility(View.GONE);
                    return;
                }else{
                    content = "【图片】";
                }
            }else{
                content = item.answer_info.strip_answer_content;

            }

            holder.answerLayout.setVisibility(View.VISIBLE);
            // The nickname prefix is added only when user_info exists and its nick_name is
            // non-empty.
            if(item.answer_info.user_info != null && !TextUtils.isEmpty(item.answer_info.user_info.nick_name)){
                holder.answerText.setText(item.answer_info.user_info.nick_name + "：" + content);
            }else{
                holder.answerText.setText(content);
            }

            bindAnswerImage(holder, item);
        }
    }

    @Override
    protected void onChildClick(RCViewHolder holder, int position, View v) {
        RecommendItemBean item = (RecommendItemBean) getItem(position);
        // Rows without an answer have no details to open, so taps on them are ignored.
        if (item.answer_info == null) {
            return;
        }

        CommunityServices.jumperApi
                .toAnswerDetails(item.answer_info.answer_id)
                .start(context);
    }

    private void bindAnswerImage(RCViewHolder holder, RecommendItemBean item) {
        // Only the first image is loaded. placeView1 starts visible and placeView2 hidden; the
        // deferred check may swap them.
        if (EmptyUtils.isNotEmpty(item.answer_info.imgs)) {
            holder.answerImage.setVisibility(View.VISIBLE);
            holder.placeView1.setVisibility(View.VISIBLE);
            holder.placeView2.setVisibility(View.GONE);

            ImageLoader.loadRoundedImage(
                    holder.answerImage,
                    item.answer_info.imgs.get(0).toString(),
                    imageWidth,
                    imageHeight,
                    mCornersRadius,
                    0);

            // Line count is only known once the item view is attached
            if (holder.itemView.getParent() == null) {
                // The listener is kept on the holder so detachAttachListener can unregister it on
                // the next bind; an already attached row is instead checked on the Handler's next
                // turn.
                holder.attachListener = new ViewAttachListener2(this, holder);
                holder.itemView.addOnAttachStateChangeListener(holder.attachListener);
            }else{
                postPlaceViewUpdate(holder);
            }
        } else {
            holder.placeView1.setVisibility(View.GONE);
            holder.placeView2.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
        }
    }

    void postPlaceViewUpdate(RCViewHolder holder){
        // The runnable first clears its own reference, so a later cancel does nothing, then reads
        // the laid-out text: an answer of 2 lines hides placeView1 and shows placeView2, while 3
        // or more lines leave placeView1 showing.
        holder.pendingUpdate = ()->{
            cancelPendingUpdate(holder);
            if (holder.answerText.getLineCount() < 3) {
                holder.placeView1.setVisibility(View.GONE);
                holder.placeView2.setVisibility(View.VISIBLE);
            }
        };
        // The field holds the exact Runnable that was posted, which removeCallbacks needs in order
        // to find it.
        handler.post(holder.pendingUpdate);
    }

    /**
     * Does nothing when no listener is held; otherwise unregisters it and forgets it.
     */
    private void detachAttachListener(RCViewHolder holder) {
        if (holder.attachListener != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.attachListener);
            holder.attachListener = null;
        }
    }

    void cancelPendingUpdate(RCViewHolder holder) {
        // Removes the queued check if it has not run yet, and clears the field either way.
        if (holder.pendingUpdate != null) {
            handler.removeCallbacks(holder.pendingUpdate);
            holder.pendingUpdate = null;
        }
    }

    @ContentLayout(R.layout.fragment_recommendations_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        @BindView(R.id.answer_layout)
        LinearLayout answerLayout;

        @BindView(R.id.answer_text)
        TextView answerText;

        @BindView(R.id.place_view1)
        View placeView1;

        @BindView(R.id.place_view2)
        View placeView2;

        @BindView(R.id.answer_image)
        ImageView answerImage;

        @BindView(R.id.agree_and_comment_num_text)
        TextView agreeAndCommentNumText;

        /**
         * Set and cleared only by the adapter; null means nothing is queued for this holder.
         */
        Runnable pendingUpdate;
        View.OnAttachStateChangeListener attachListener;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
