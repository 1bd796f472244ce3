/*
 * Shows a preview of at most two comments under an answer and turns taps on it into navigation or
 * comment-thumb requests. showComments fills the two CommentItemHolder rows from the
 * AnswerDetailsBean. onClick is registered on both rows and on the two comment-list links, and it
 * reads the current bean back from the activity on each tap rather than caching it. A thumb tap
 * sends a vote through CommunityServices.api and, on success, posts a ThumbUpCommentEvent;
 * onThumbUpCommentEvent edits the matching comment in the bean and rebinds its row. The bean's
 * comments list is shared state that these methods both read and change.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.DrawableTextView;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;

import java.util.Locale;

class CommentView implements View.OnClickListener {

    private AnswerDetailsActivity activity;
    /**
     * Pixel size of the user head image, resolved in the constructor and passed to the image
     * loader for every row.
     */
    private int avatarSize = 0;

    @BindView(R.id.comment_title_layout)
    View mTitleLayout;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.all_comment_text)
    View mAllCommentText;

    @BindView(R.id.no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.comment_layout)
    View mCommentLayout;
    @BindView(R.id.divider_line)
    View mDividerLine;
    @BindView(R.id.add_comment_text)
    View mAddCommentText;

    /**
     * Rows for the first and second entries of the comments list; these two are the only entries
     * ever shown.
     */
    private CommentItemHolder firstItem;
    private CommentItemHolder secondItem;

    CommentView(AnswerDetailsActivity activity, View root) {
        // ButterKnife.bind must run first, since the listener calls below use the bound fields.
        ButterKnife.bind(this, root);
        this.avatarSize = DimensionUtils.getDimensionPixelSize(activity, R.dimen.common_user_head_image_size);
        this.activity = activity;
        // Both rows must exist in root, because CommentItemHolder dereferences their child views
        // without a null check.
        this.firstItem = new CommentItemHolder(root.findViewById(R.id.comment_item1));
        this.secondItem = new CommentItemHolder(root.findViewById(R.id.comment_item2));
        mAllCommentText.setOnClickListener(this);
        mAddCommentText.setOnClickListener(this);
    }

    /**
     * Precondition: answerDetails is non-null. A null or empty comments list shows the empty
     * layout; otherwise one or two rows are filled, and any entries after the second are ignored.
     */
    void showComments(AnswerDetailsBean answerDetails) {
        if (EmptyUtils.isEmpty(answerDetails.comments)) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.GONE);
            mAllCommentText.setVisibility(View.INVISIBLE);
            mTitleLayout.setVisibility(View.GONE);
            return;
        }
        mTitleLayout.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
        mCommentLayout.setVisibility(View.VISIBLE);
        mAllCommentText.setVisibility(View.VISIBLE);
        // The title shows comment_count from the server, not the list size, so 12 comments with
        // two previewed still reads 评论（12）.
        String title = String.format(Locale.getDefault(), "评论（%d）", answerDetails.comment_count);
        mTitleText.setText(title);
        // With exactly one comment, the divider and second row are hidden. Both are made visible
        // again for two or more, because the same views are reused on each call.
        if (answerDetails.comments.size() == 1) {
            mDividerLine.setVisibility(View.GONE);
            secondItem.root.setVisibility(View.GONE);
            firstItem.bindComment(answerDetails.comments.get(0));
        } else {
            mDividerLine.setVisibility(View.VISIBLE);
            secondItem.root.setVisibility(View.VISIBLE);
            firstItem.bindComment(answerDetails.comments.get(0));
            secondItem.bindComment(answerDetails.comments.get(1));
        }
    }

    private AnswerDetailsBean getAnswerDetails() {
        return activity.getAnswerDetails();
    }

    /**
     * Only the first two comments are matched by id, and an event for any other comment is
     * ignored. A change is applied only when it alters the state, so a repeated event does
     * nothing. For example, is_agree 0 and agree_count 4 with a thumbed-up event gives is_agree 1
     * and agree_count 5, and a second identical event leaves that unchanged.
     */
    void onThumbUpCommentEvent(ThumbUpCommentEvent event) {
        AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails == null || EmptyUtils.isEmpty(answerDetails.comments)) {
            return;
        }
        CommentItemBean comment = answerDetails.comments.get(0);
        if (comment != null && comment.comment_id == event.commentId) {
            if (event.thumbedUp) {
                if (comment.is_agree == 0) {
                    comment.is_agree = 1;
                    comment.agree_count += 1;
                    firstItem.bindComment(comment);
                }
            } else {
                if (comment.is_agree != 0) {
                    comment.is_agree = 0;
                    // The count never drops below zero, even if an agreed comment arrived with a
                    // zero count.
                    if (comment.agree_count > 0) {
                        comment.agree_count -= 1;
                    }
                    firstItem.bindComment(comment);
                }
            }
            return;
        }
        // A single-comment list has no second row to check.
        if (answerDetails.comments.size() == 1) {
            return;
        }
        comment = answerDetails.comments.get(1);
        if (comment != null && comment.comment_id == event.commentId) {
            if (event.thumbedUp) {
                if (comment.is_agree == 0) {
                    comment.is_agree = 1;
                    comment.agree_count += 1;
                    secondItem.bindComment(comment);
                }
            } else {
                if (comment.is_agree != 0) {
                    comment.is_agree = 0;
                    if (comment.agree_count > 0) {
                        comment.agree_count -= 1;
                    }
                    secondItem.bindComment(comment);
                }
            }
            return;
        }
    }

    /**
     * One listener serves every clickable view and compares v by identity against each known view
     * in turn. Taps are dropped while the bean is not loaded.
     */
    @Override
    public void onClick(View v) {
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        if (ClickUtils.isFastClick(v) || answerDetails == null) {
            return;
        }
        if (v == mAllCommentText) {
            // The flag passed here is false, while the add-comment link below passes true.
            CommunityServices.jumperApi.toCommentListWithInput(answerDetails.answer_id, false).start(activity);
            return;
        }
        if (v == mAddCommentText) {
            CommunityServices.jumperApi.toCommentListWithInput(answerDetails.answer_id, true).start(activity);
            return;
        }
        if (EmptyUtils.isEmpty(answerDetails.comments)) {
            return;
        }
        CommentItemBean comment = answerDetails.comments.get(0);
        if (comment != null) {
            // The head image and the name both open the commenter's profile; a comment without
            // user_info swallows the tap.
            if (v == firstItem.headImage || v == firstItem.nameText) {
                if (comment.user_info != null) {
                    CommunityServices.jumperApi.toAuthorDetails(comment.user_info.uid).start(activity);
                }
                return;
            }
            if (v == firstItem.contentText) {
                CommunityServices.jumperApi.toCommentListWithItem(answerDetails.answer_id, comment).start(activity);
                return;
            }
            if (v == firstItem.thumbText) {
                toggleCommentThumb(comment);
                return;
            }
        }
        // Reached when the tap was not on the first row's views, or when the first comment was
        // null.
        if (answerDetails.comments.size() < 2) {
            return;
        }
        comment = answerDetails.comments.get(1);
        if (comment != null) {
            if (v == secondItem.headImage || v == secondItem.nameText) {
                if (comment.user_info != null) {
                    CommunityServices.jumperApi.toAuthorDetails(comment.user_info.uid).start(activity);
                }
                return;
            }
            if (v == secondItem.contentText) {
                CommunityServices.jumperApi.toCommentListWithItem(answerDetails.answer_id, comment).start(activity);
                return;
            }
            if (v == secondItem.thumbText) {
                toggleCommentThumb(comment);
                return;
            }
        }

    }

    /**
     * Asks the server to flip the current user's thumb on this comment. The local bean is not
     * changed here: the posted ThumbUpCommentEvent carries the new state, and
     * onThumbUpCommentEvent applies it. It is reached only from onClick, after the bean was
     * checked to be non-null.
     */
    private void toggleCommentThumb(CommentItemBean comment) {
        // A zero id is treated as invalid data and is never sent.
        if (comment.comment_id == 0) {
            ToastUtils.show("数据异常");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        final int answerId = answerDetails.answer_id;
        final int questionId = answerDetails.question_id;
        final int commentId = comment.comment_id;
        // 1 adds a thumb, -1 takes it back
        final int value = comment.is_agree == 0 ? 1 : -1;
        // The callback uses the ids read before the request, so it reports on this comment even if
        // the bean is replaced meanwhile.
        CommunityServices.api.voteComment(commentId, value, (responseData -> {
            // An expired token logs the user out and opens SMS login; no event is posted and no
            // failure toast is shown.
            if (responseData.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            if (responseData.checkErrorCode()) {
                CommunityServices.eventBus.post(new ThumbUpCommentEvent(commentId, answerId, questionId, value == 1));
            } else {
                if (value == 1) {
                    ToastUtils.show("点赞失败：" + responseData.msg);
                } else {
                    ToastUtils.show("取消点赞失败：" + responseData.msg);
                }
            }
        }));
    }

    /**
     * Looks up one comment row's four views and routes their taps to the enclosing CommentView's
     * onClick.
     */
    class CommentItemHolder {

        View root;
        ImageView headImage;
        TextView nameText;
        TextView contentText;
        DrawableTextView thumbText;

        CommentItemHolder(View root) {
            this.root = root;
            this.headImage = (ImageView) root.findViewById(R.id.head_image);
            this.nameText = (TextView) root.findViewById(R.id.name_text);
            this.contentText = (TextView) root.findViewById(R.id.content_text);
            this.thumbText = (DrawableTextView) root.findViewById(R.id.thumb_text);
            this.headImage.setOnClickListener(CommentView.this);
            this.nameText.setOnClickListener(CommentView.this);
            this.contentText.setOnClickListener(CommentView.this);
            this.thumbText.setOnClickListener(CommentView.this);
        }

        /**
         * Redraws every part of the row, so it can be called again after the comment changes. A
         * missing user_info shows the default circle and an empty name. The thumb icon follows
         * is_agree, and the text shows agree_count through FormatUtils.formatCount.
         */
        void bindComment(CommentItemBean comment) {
            if (comment.user_info != null) {
                ImageLoader.loadCircleImage(headImage, comment.user_info.avatar_file, avatarSize, 0);
                nameText.setText(comment.user_info.nick_name);
            } else {
                headImage.setImageDrawable(null);
                headImage.setBackgroundResource(R.mipmap.default_circle);
                nameText.setText("");
            }
            if (comment.is_agree == 0) {
                thumbText.setLeftDrawableRes(R.mipmap.activity_answer_details_item_small_thumb_icon);
            } else {
                thumbText.setLeftDrawableRes(R.mipmap.activity_answer_details_item_small_thumbed_icon);
            }
            contentText.setText(comment.content);
            thumbText.setText(FormatUtils.formatCount(comment.agree_count));

        }

    }

}
