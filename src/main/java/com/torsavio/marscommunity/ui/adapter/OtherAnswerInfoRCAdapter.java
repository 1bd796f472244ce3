/*
 * Shows answers (AnswerItemBean) with author avatar, name, relative time and agree/comment counts.
 * Each row also shows either a text excerpt with one thumbnail or a strip of up to three images.
 * bindHolder first drops any attach listener or queued layout check left on the recycled holder,
 * fills the header and counts, then calls bindAnswerText when the excerpt is non-blank and
 * bindImages otherwise. For text with an image, the final layout depends on the text's line count.
 * That work is posted to the shared Handler if the item view already has a parent; otherwise a
 * ViewAttachListener is added to the item view and stored on the holder. Taps on avatar, name or
 * time open the author page; any other tap on the row opens the answer.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;

public class OtherAnswerInfoRCAdapter extends BaseRCAdapter<OtherAnswerInfoRCAdapter.RCViewHolder> {

    /**
     * Shared by every holder; queued layout checks are posted here and removed by runnable
     * identity.
     */
    Handler handler;
    /**
     * This class never assigns this field; it is filled by OtherAnswerInfoRCAdapter_ViewBinding
     * from the same dimension resource.
     */
    @BindDimen(R.dimen.common_corners_radius)
    float mCornersRadius;
    private int imageWidth;
    private int imageHeight;
    private int headImageSize;

    public OtherAnswerInfoRCAdapter(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        imageWidth = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_width);
        imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_image_height);
        headImageSize = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_user_head_image_size);
    }

    @Override
    protected Class getHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindHolder(RCViewHolder holder, int position) {
        // Clearing first means a listener or runnable queued for the holder's previous item cannot
        // change this item's views.
        AnswerItemBean item = (AnswerItemBean) getItem(position);
        detachAttachListener(holder);
        cancelLayoutCheck(holder);

        // Without user_info the avatar falls back to the default circle background, and the image
        // and name are cleared so a recycled holder's author does not linger.
        if (item.user_info != null) {
            ImageLoader.loadCircleImage(holder.headImage, item.user_info.avatar_file,
                    headImageSize, 0);
            holder.nameText.setText(item.user_info.nick_name);
        } else {
            holder.headImage.setBackgroundResource(R.mipmap.default_circle);
            holder.headImage.setImageDrawable(null);
            holder.nameText.setText("");
        }
        // A zero or negative add_time hides the time view instead of formatting it.
        if (item.add_time > 0) {
            holder.timeText.setText(FormatUtils.formatTimeAgo(item.add_time));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Both counts go through FormatUtils.formatCount before being placed into the "…赞同  ·
        // …评论" pattern.
        String infoText = String.format("%s赞同  ·  %s评论",
                FormatUtils.formatCount(item.agree_count),
                FormatUtils.formatCount(item.comment_count));
        holder.infoText.setText(infoText);

        // Image-only mode is chosen whenever EmptyUtils.isBlank treats the excerpt as blank.
        if (EmptyUtils.isBlank(item.strip_answer_content)) {
            bindImages(holder, item);
        } else {
            bindAnswerText(holder, item);
        }

        // All four views share one listener; onChildClick tells them apart by identity.
        holder.headImage.setOnClickListener(this);
        holder.nameText.setOnClickListener(this);
        holder.timeText.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    protected void onChildClick(RCViewHolder holder, int position, View view) {
        AnswerItemBean answerItem = (AnswerItemBean) getItem(position);
        // Views are told apart by reference, so the comparison holds only for the exact view
        // instances of this holder.
        if (view == holder.headImage
                || view == holder.nameText
                || view == holder.timeText) {
            // Without user_info, a tap on avatar, name or time does nothing, rather than opening
            // the answer.
            if (answerItem.user_info != null) {
                CommunityServices.jumperApi.toAuthorDetails(answerItem.user_info.uid).start(context);
            }
        } else {
            CommunityServices.jumperApi.toAnswerDetails(answerItem.answer_id).start(context);
        }
    }

    private void bindImages(RCViewHolder holder, AnswerItemBean item) {
        if (EmptyUtils.isEmpty(item.imgs)) {
            // Only answerLayout and answerImage are hidden here; the other views keep whatever
            // visibility they had before.
            holder.answerLayout.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
        } else {

            // Text-mode views are reset because the holder may last have shown a text answer.
            holder.answerImage.setVisibility(View.GONE);
            holder.answerText.setVisibility(View.GONE);
            holder.placeView1.setVisibility(View.GONE);
            holder.placeView2.setVisibility(View.GONE);

            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.VISIBLE);

            // With 5 images, only the first three load, as LEFT, NONE and RIGHT. With 2, they load
            // as LEFT and RIGHT and the third slot goes INVISIBLE. With 1, it loads as ALL.
            // INVISIBLE, unlike GONE, keeps the empty slots' space.
            if (item.imgs.size() > 2) {
                loadCornerImage(holder.answerImage1, item.imgs.get(0), CornersType.LEFT);
                loadCornerImage(holder.answerImage2, item.imgs.get(1), CornersType.NONE);
                loadCornerImage(holder.answerImage3, item.imgs.get(2), CornersType.RIGHT);
            } else if (item.imgs.size() > 1) {
                loadCornerImage(holder.answerImage1, item.imgs.get(0), CornersType.LEFT);
                loadCornerImage(holder.answerImage2, item.imgs.get(1), CornersType.RIGHT);
                holder.answerImage3.setVisibility(View.INVISIBLE);
            } else {
                loadCornerImage(holder.answerImage1, item.imgs.get(0), CornersType.ALL);
                holder.answerImage2.setVisibility(View.INVISIBLE);
                holder.answerImage3.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindAnswerText(RCViewHolder holder, AnswerItemBean item) {
        holder.answerLayout.setVisibility(View.VISIBLE);
        holder.imageLayout.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.VISIBLE);
        holder.answerText.setText(item.strip_answer_content);
        // placeView1 is shown by default; the later layout check may swap it for placeView2.
        if (EmptyUtils.isNotEmpty(item.imgs)) {
            holder.placeView1.setVisibility(View.VISIBLE);
            holder.placeView2.setVisibility(View.GONE);
            loadCornerImage(holder.answerImage, item.imgs.get(0), CornersType.ALL);
            // A null parent means the view is not attached yet, so the text has no layout and
            // getLineCount would report 0.
            if (holder.itemView.getParent() == null) {
                holder.attachListener = new ViewAttachListener(this, holder);
                holder.itemView.addOnAttachStateChangeListener(holder.attachListener);
            } else {
                scheduleLayoutCheck(holder);
            }
        } else {
            holder.placeView1.setVisibility(View.GONE);
            holder.placeView2.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
        }
    }

    // Once the text has been laid out, short answers move the placeholder below and align to the top.
    void scheduleLayoutCheck(RCViewHolder holder) {
        // The runnable is stored on the holder so cancelLayoutCheck can remove it. It also clears
        // its own reference when it runs.
        holder.layoutRunnable = () -> {
            cancelLayoutCheck(holder);
            // One or two lines switch the placeholder to placeView2 and align to the top. Three or
            // more lines keep placeView1 and center vertically.
            if (holder.answerText.getLineCount() < 3) {
                holder.placeView1.setVisibility(View.GONE);
                holder.placeView2.setVisibility(View.VISIBLE);
                holder.answerLayout.setGravity(Gravity.TOP);
            } else {
                holder.answerLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
        };
        handler.post(holder.layoutRunnable);
    }

    /**
     * The listener is removed from the item view and forgotten, so a rebind never stacks a second
     * one.
     */
    private void detachAttachListener(RCViewHolder holder) {
        if (holder.attachListener != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.attachListener);
            holder.attachListener = null;
        }
    }

    /**
     * If the runnable has not run yet, removeCallbacks drops it from the Handler queue. It is
     * nulled either way so a later cancel is a no-op.
     */
    void cancelLayoutCheck(RCViewHolder holder) {
        if (holder.layoutRunnable != null) {
            handler.removeCallbacks(holder.layoutRunnable);
            holder.layoutRunnable = null;
        }
    }

    /**
     * Makes the view visible because callers may have hidden it. The type selects a corner-size
     * value and a placeholder drawable, and ALL goes through the default branch. Both are passed
     * to loadCroppedImage with the shared width, height and radius.
     */
    private void loadCornerImage(ImageView imageView, String url, CornersType type) {
        imageView.setVisibility(View.VISIBLE);

        int mCornerSize;
        int placeId;
        switch (type) {
            case LEFT:
                mCornerSize = 5;
                placeId = R.drawable.default_pic_left;
                break;
            case RIGHT:
                mCornerSize = 10;
                placeId = R.drawable.default_pic_right;
                break;
            case NONE:
                mCornerSize = 0;
                placeId = R.drawable.default_pic_none;
                break;
            default:
                mCornerSize = 15;
                placeId = R.drawable.default_pic;
                break;
        }

        ImageLoader.loadCroppedImage(imageView, url,
                mCornerSize, imageWidth, imageHeight, this.mCornersRadius, placeId);
    }

    @ContentLayout(R.layout.common_other_answers_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.head_image)
        ImageView headImage;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.answer_text)
        TextView answerText;
        @BindView(R.id.answer_image)
        ImageView answerImage;
        @BindView(R.id.answer_layout)
        LinearLayout answerLayout;
        @BindView(R.id.place_view1)
        View placeView1;
        @BindView(R.id.place_view2)
        View placeView2;
        @BindView(R.id.info_text)
        TextView infoText;
        @BindView(R.id.answer_image1)
        ImageView answerImage1;
        @BindView(R.id.answer_image2)
        ImageView answerImage2;
        @BindView(R.id.answer_image3)
        ImageView answerImage3;
        @BindView(R.id.answer_image_layout)
        View imageLayout;

        /**
         * Non-null only while a bind is waiting for the item view to attach.
         */
        View.OnAttachStateChangeListener attachListener;
        /**
         * Non-null only while a layout check is queued on the Handler.
         */
        Runnable layoutRunnable;

        public RCViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * A thumbnail's place in the image row: LEFT is first of several, NONE is the middle one,
     * RIGHT is last, and ALL is a single image.
     */
    enum CornersType {
        LEFT,
        RIGHT,
        NONE,
        ALL
    }
}
