/*
 * Feeds a RecyclerView of comments, with hot comments placed first and normal comments after them.
 * hotCount records how many hot comments there are, which is also the index where the normal
 * comments start. bindHolder uses that boundary to show a group header and to hide the divider
 * after the last row of each group. It also fills the avatar, name, like count, time and content,
 * and sends taps on four of the views back to onChildClick. A like or unlike is sent through
 * voteComment and, on success, announced with a ThumbUpCommentEvent; the row's item is not edited
 * here.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.ui.activity.CommentListActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.ClickableMovementMethod;
import com.torsavio.marscommunity.view.DrawableTextView;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

/**
 * 评论列表 RecyclerView 的适配器
 */
public class CommentListRCAdapter extends BaseRCAdapter<CommentListRCAdapter.RCViewHolder> {

    /**
     * The number of leading hot items, and so the index of the first normal comment.
     */
    private int hotCount = 0;
    /**
     * targetId and targetType are not used for display; they are only copied into
     * ThumbUpCommentEvent.
     */
    private int targetId = 0;
    private int targetType = 0;

    private int avatarSize;//头像的大小
    private int atTextSize = DimensionUtils.scaleToPixels(29.0F);//"@xxx"的默认字体大小

    public CommentListRCAdapter(Context context, int questionId) {
        super(context);
        this.targetId = questionId;
        avatarSize = DimensionUtils.getDimensionPixelSize(context, R.dimen.common_user_head_image_size);
    }

    public void setTargetType(int type) {
        targetType = type;
    }

    /**
     * Hot comments are added before normal ones, so indexes 0 to hotCount-1 are hot. A single
     * notifyDataSetChanged call refreshes the rebuilt list.
     */
    public void setComments(List hotComments, List normalComments) {
        clearItems(false);

        if (EmptyUtils.isNotEmpty(hotComments)) {
            addItems(hotComments, false);
            hotCount = hotComments.size();
        } else {
            hotCount = 0;
        }
        addItems(normalComments, false);
        notifyDataSetChanged();
    }

    /**
     * 获取普通的评论的个数
     */
    public int getNormalCount() {
        // Example: 3 hot comments and 10 normal comments give 13 items, so this returns 10.
        return getItemCount() - hotCount;
    }

    @Override
    protected Class getHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindHolder(RCViewHolder holder, int index) {
        CommentItemBean item = (CommentItemBean) getItem(index);

        updateTitle(holder, index);
        updateDivider(holder, index);

        // Holders are reused, so the reply label is set first. It is replaced with the delete
        // label only when the comment's uid is nonzero and equals the session uid.
        holder.commentText.setText("·  回复");
        if (item.user_info != null) {
            ImageLoader.loadCircleImage(holder.headImage, item.user_info.avatar_file, avatarSize, 0);
            holder.nameText.setText(item.user_info.nick_name);
            if (item.user_info.uid != 0 &&  item.user_info.uid == UserSession.getWeCenterUid()) {
                holder.commentText.setText("·  删除");
            }
        } else {
            // The old image is cleared so that a reused holder does not keep the previous user's
            // avatar, and then the placeholder is shown.
            holder.headImage.setImageDrawable(null);
            holder.headImage.setBackgroundResource(R.mipmap.default_circle);
            holder.nameText.setText("");
        }
        // Two spaces follow the count. For example, an agree_count of 5 displays as "5  ".
        holder.thumbText.setText(item.agree_count + "  ");
        // An is_agree of 0 selects the plain thumb icon; any other value selects the liked icon.
        if (item.is_agree == 0) {
            holder.thumbText.setLeftDrawable(mThumbDrawable);
        } else {
            holder.thumbText.setLeftDrawable(mThumbedDrawable);
        }
        holder.timeText.setText(FormatUtils.formatTimeAgo(item.time));
        bindContent(holder, item);

        // All four clicks come back to this adapter through onChildClick.
        holder.headImage.setOnClickListener(this);
        holder.nameText.setOnClickListener(this);
        holder.thumbText.setOnClickListener(this);
        holder.commentText.setOnClickListener(this);
    }

    @Override
    protected void onChildClick(RCViewHolder holder, int index, View view) {
        // This applies the same uid test as bindHolder, so the action matches the label the row
        // shows. context must be a CommentListActivity, or the cast throws.
        CommentItemBean item = (CommentItemBean) getItem(index);
        if (item == null) {
            return;
        }
        if (view == holder.commentText) {
            if (item.user_info != null && item.user_info.uid != 0 && item.user_info.uid == UserSession.getWeCenterUid()) {
                ((CommentListActivity) context).deleteComment(item.comment_id);
            } else {
                ((CommentListActivity) context).replyTo(item);
            }
        } else if (view == holder.nameText || view == holder.headImage) {
            if (item.user_info != null) {
                // Tapping either the avatar or the name opens the author page. Nothing happens
                // when user_info is null.
                CommunityServices.jumperApi.toAuthorDetails(item.user_info.uid).start(context);
            }
        } else if (view == holder.thumbText) {
            toggleThumb(item);
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void toggleThumb(CommentItemBean item) {
        // A comment_id of 0 cannot be voted on, so the method shows an error toast and stops.
        if (item.comment_id == 0) {
            ToastUtils.show("数据异常");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(context);
            return;
        }
        int commentId = item.comment_id;
        // The vote value is 1 to like a comment that is not yet liked, and -1 to remove an
        // existing like.
        int val = item.is_agree == 0 ? 1 : -1;
        CommunityServices.api.voteComment(commentId, val, (data) -> {
            // An expired token logs the user out and opens the SMS login screen. No event is
            // posted in that case.
            if (data.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
                return;
            }
            if (data.checkErrorCode()) {
                // The last argument tells subscribers whether this was a like (true) or an unlike.
                // Updating the row is left to the event subscribers.
                CommunityServices.eventBus.post(new ThumbUpCommentEvent(commentId, targetId, targetType, val == 1));
            } else {
                if (val == 1) {
                    ToastUtils.show("点赞失败：" + data.msg);
                } else {
                    ToastUtils.show("取消点赞失败：" + data.msg);
                }
            }
        });
    }

    /**
     * 更新分割线的显示或隐藏
     */
    private void updateDivider(RCViewHolder holder, int index) {
        // Example: with hotCount 3 and 13 items, rows 2 and 12 have no divider. Row 2 is the last
        // hot comment and row 12 is the last item overall.
        if (index + 1 == getItemCount() || index + 1 == hotCount) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新 "优质评论" 和 "最新评论" 显示或隐藏
     */
    private void updateTitle(RCViewHolder holder, int index) {
        // Example: with hotCount 3, row 0 shows the quality-comments header and row 3 shows the
        // latest-comments header. With no hot comments, only row 0 shows the latest-comments
        // header.
        if (hotCount > 0) {
            if (index == 0) {
                holder.titleText.setText("优质评论");
                holder.titleText.setVisibility(View.VISIBLE);
            } else if (index == hotCount) {
                holder.titleText.setText("最新评论");
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
        } else {
            if (index == 0) {
                holder.titleText.setText("最新评论");
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 做内容的替换
     */
    private void bindContent(RCViewHolder holder, CommentItemBean item) {
        // Empty content returns early, so no "@" suffix is appended and the movement method is not
        // set.
        if (EmptyUtils.isEmpty(item.content)) {
            holder.contentText.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(item.content);
        // The whole comment text carries one CommentClickSpan.
        spannable.setSpan(new CommentClickSpan(this, item), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentText.setText(spannable);

        if (item.to_user != null && EmptyUtils.isNotEmpty(item.to_user.nick_name)) {
            //替换评论，添加@xxx
            String at = "  @" + item.to_user.nick_name;
            SpannableString atSpannable = new SpannableString(at);
            atSpannable.setSpan(new AbsoluteSizeSpan(atTextSize, false), 0, atSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            atSpannable.setSpan(new UserNameClickSpan(this, item), 0, atSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentText.append(atSpannable);
        }
        // Without this movement method, the TextView would not deliver taps to the clickable
        // spans.
        holder.contentText.setMovementMethod(ClickableMovementMethod.getInstance());
    }

    /**
     * getHolderClass returns this class to BaseRCAdapter. The annotation names the row layout that
     * it uses.
     */
    @ContentLayout(R.layout.activity_comment_list_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        @BindView(R.id.head_image)
        ImageView headImage;

        @BindView(R.id.name_text)
        TextView nameText;

        @BindView(R.id.content_text)
        TextView contentText;

        @BindView(R.id.thumb_text)
        DrawableTextView thumbText;

        @BindView(R.id.comment_text)
        TextView commentText;

        @BindView(R.id.time_text)
        TextView timeText;

        @BindView(R.id.divider_line)
        View dividerLine;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This field and the fields below it are filled by CommentListRCAdapter_ViewBinding. That must
     * run before rows are bound, or the thumb icons are null.
     */
    @BindDrawable(R.mipmap.activity_answer_details_item_small_thumb_icon)
    Drawable mThumbDrawable;

    @BindDrawable(R.mipmap.activity_answer_details_item_small_thumbed_icon)
    Drawable mThumbedDrawable;

    @BindDimen(R.dimen.common_corners_radius)
    float mCornersRadius;

    @BindColor(R.color.activity_comment_details_recycler_item_content_text_color)
    int mContentTextColor;

    @BindColor(R.color.activity_comment_details_recycler_item_to_user_text_color)
    int mToUserTextColor;
}
