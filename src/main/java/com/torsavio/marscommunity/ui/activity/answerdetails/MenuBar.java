/*
 * Drives the bottom action bar of the answer details screen, with thumb, comment and favorite
 * actions and a more menu that offers share, report or delete. Each action reads the current
 * AnswerDetailsBean from the activity at tap time, checks login, and calls CommunityServices.api;
 * on success it posts an event instead of changing the bean. onThumbUpEvent and onFavEvent take
 * such events, update the bean and call refreshState to redraw the icons and counts. The two
 * popups are built once in the constructor and reused.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.FavAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.activity.questiondetails.DeleteConfirmPopup;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.WeChatUtils;

import customer.app_base.AppGlobals;
import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;

import java.util.Locale;

class MenuBar {

    @BindView(R.id.thumb_icon)
    View mThumbIcon;
    @BindView(R.id.thumb_text)
    TextView mThumbText;
    @BindView(R.id.comment_text)
    TextView mCommentText;
    @BindView(R.id.collection_icon)
    View mCollectionIcon;
    @BindView(R.id.collection_text)
    TextView mCollectionText;
    @BindView(R.id.more_layout)
    View mMoreLayout;

    private AnswerDetailsActivity activity;
    /**
     * Created once in initPopups and shown again on each tap of the more button; dismissPopups
     * closes both.
     */
    private AnswerMorePopupWindow sharePopup;
    private DeleteConfirmPopup confirmPopup;

    MenuBar(AnswerDetailsActivity activity, View root) {
        ButterKnife.bind(this, root);
        this.activity = activity;
        // initPopups reads activity.mFullLayerView, so activity must be assigned first.
        initPopups();
    }

    /**
     * Precondition: answerDetails is non-null. The icons follow is_agree and is_fav. A zero count
     * shows the bare label, so agree_count 0 shows 赞, while a positive count is prefixed with its
     * formatted number. comment_count uses 评 after a number but 评论 on its own.
     */
    void refreshState(AnswerDetailsBean answerDetails) {
        if (answerDetails.is_agree == 0) {
            mThumbIcon.setBackgroundResource(R.mipmap.activity_answer_details_menu_thumb_icon);
        } else {
            mThumbIcon.setBackgroundResource(R.mipmap.activity_answer_details_menu_thumbed_icon);
        }
        if (answerDetails.is_fav == 0) {
            mCollectionIcon.setBackgroundResource(R.mipmap.activity_answer_details_menu_collect_icon);
        } else {
            mCollectionIcon.setBackgroundResource(R.mipmap.activity_answer_details_menu_collected_icon);
        }
        String text = "赞";
        if (answerDetails.agree_count > 0) {
            text = FormatUtils.formatCount(answerDetails.agree_count) + "赞";
        }
        mThumbText.setText(text);
        text = "评论";
        if (answerDetails.comment_count > 0) {
            text = FormatUtils.formatCount(answerDetails.comment_count) + "评";
        }
        mCommentText.setText(text);
    }

    private AnswerDetailsBean getAnswerDetails() {
        return activity.getAnswerDetails();
    }

    void onFavEvent(FavAnswerEvent event) {
        AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails != null) {
            // The favorite state is overwritten from the event, so a repeated event does no harm.
            answerDetails.is_fav = event.favorited ? 1 : 0;
            refreshState(answerDetails);
        }
    }

    /**
     * Applies the new thumb state only when it differs from the current one, so duplicates do
     * nothing. For example, is_agree 1 with agree_count 3 and a thumbed-down event gives is_agree
     * 0 and agree_count 2, and the count is never taken below zero.
     */
    void onThumbUpEvent(ThumbUpAnswerEvent event) {
        AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails != null) {
            if (event.thumbedUp) {
                if (answerDetails.is_agree == 0) {
                    answerDetails.is_agree = 1;
                    answerDetails.agree_count += 1;
                    refreshState(answerDetails);
                }
            } else {
                if (answerDetails.is_agree != 0) {
                    answerDetails.is_agree = 0;
                    if (answerDetails.agree_count > 0) {
                        answerDetails.agree_count -= 1;
                    }
                    refreshState(answerDetails);
                }
            }
        }
    }

    /**
     * Each popup is dismissed only if it was created.
     */
    void dismissPopups() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        if (confirmPopup != null) {
            confirmPopup.dismiss();
        }
    }

    private void initPopups() {
        sharePopup = new AnswerMorePopupWindow(activity, activity.mFullLayerView,
                v -> shareAnswer(v),
                v -> shareQuestion(v),
                v -> reportAnswer(v)
        );
        confirmPopup = new DeleteConfirmPopup(
                activity,
                activity.mFullLayerView,
                "确认删除这条回答？",
                v -> deleteAnswer(v)
        );
    }

    /**
     * Sends 1 to voteAnswer whether or not the answer is already thumbed, and on success posts the
     * opposite of the state seen at tap time as the new state.
     */
    @OnClick({R.id.thumb_layout})
    void onThumbClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails == null || answerDetails.answer_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        final int answerId = answerDetails.answer_id;
        final int questionId = answerDetails.question_id;
        // Captured before the request, so the callback reports the toggle relative to the tap even
        // if the bean changes while the request is in flight.
        final boolean before = answerDetails.is_agree != 0;
        CommunityServices.api.voteAnswer(answerId, 1, (responseData -> {
            // An expired token logs the user out and opens SMS login without posting an event.
            if (responseData.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            if (responseData.checkErrorCode()) {
                CommunityServices.eventBus.post(new ThumbUpAnswerEvent(answerId, questionId, !before));
            } else {
                if (!before) {
                    ToastUtils.show("点赞失败：" + responseData.msg);
                } else {
                    ToastUtils.show("取消点赞失败：" + responseData.msg);
                }
            }
        }));
    }

    @OnClick(R.id.comment_layout)
    void onCommentClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            final AnswerDetailsBean answerDetails = getAnswerDetails();
            if (answerDetails == null || answerDetails.answer_id == 0) {
                ToastUtils.show("数据为空");
                return;
            }
            // Opens the full comment list with the same false flag that CommentView passes for its
            // all-comments link.
            CommunityServices.jumperApi.toCommentListWithInput(answerDetails.answer_id, false).start(activity);
        }
    }

    @OnClick({R.id.collection_layout})
    void onCollectionClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails == null || answerDetails.answer_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        final int answerId = answerDetails.answer_id;
        // 1 adds to favorites, -1 removes
        final int value = answerDetails.is_fav == 0 ? 1 : -1;

        // On success the FavAnswerEvent carries value == 1 as the new favorite state, and
        // onFavEvent then stores it.
        CommunityServices.api.favoriteAnswer(answerId, value, (responseData -> {
            if (responseData.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            if (responseData.checkErrorCode()) {
                CommunityServices.eventBus.post(new FavAnswerEvent(answerId, value == 1));
            } else {
                if (value == 1) {
                    ToastUtils.show("收藏失败：" + responseData.msg);
                } else {
                    ToastUtils.show("取消收藏失败：" + responseData.msg);
                }
            }
        }));
    }

    @OnClick({R.id.more_layout})
    void onMoreClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            if (getAnswerDetails() != null) {
                // The popup is told whether the signed-in user wrote the answer.
                sharePopup.show(mMoreLayout, isOwnAnswer());
            }
        }
    }

    /**
     * True only when the bean and its user_info exist, a user is logged in, and that user's uid
     * equals the answer author's uid.
     */
    private boolean isOwnAnswer() {
        AnswerDetailsBean answerDetailsBean = getAnswerDetails();
        return answerDetailsBean != null
                && answerDetailsBean.user_info != null
                && UserSession.isLoggedIn()
                && UserSession.getWeCenterUid() == answerDetailsBean.user_info.uid;
    }

    /**
     * Sends the answer to a chat session with the question text as the title. The summary is the
     * stripped answer, prefixed with the author's nickname when there is one (nick：content). The
     * image is the answer's first image, or null when it has none.
     */
    private void shareAnswer(View v) {
        if (ClickUtils.isNotFastClick(v)) {
            sharePopup.dismiss();
            final AnswerDetailsBean answerDetails = getAnswerDetails();
            // Sharing needs the question content and share_url, and a missing one shows a failure
            // toast.
            if (answerDetails == null
                    || !EmptyUtils.isNotEmpty(answerDetails.question_info)
                    || !EmptyUtils.isNotEmpty(answerDetails.question_info.question_content)
                    || !EmptyUtils.isNotEmpty(answerDetails.share_url)) {
                ToastUtils.show("分享失败，数据为空");
                return;
            }
            String imgUrl = null;
            if (EmptyUtils.isNotEmpty(answerDetails.imgs)) {
                imgUrl = answerDetails.imgs.get(0);
            }
            String summary = answerDetails.strip_answer_content;
            if (answerDetails.user_info != null && EmptyUtils.isNotEmpty(answerDetails.user_info.nick_name)) {
                summary = answerDetails.user_info.nick_name + "：" + answerDetails.strip_answer_content;
            }
            WeChatUtils.shareToSession(answerDetails.question_info.question_content, summary, answerDetails.share_url, imgUrl);
        }
    }

    /**
     * Shares to the timeline with only a text and the link. The text is the question content,
     * prefixed with the answer author's nickname when there is one.
     */
    private void shareQuestion(View v) {
        if (ClickUtils.isNotFastClick(v)) {
            sharePopup.dismiss();
            final AnswerDetailsBean answerDetails = getAnswerDetails();
            if (answerDetails == null
                    || !EmptyUtils.isNotEmpty(answerDetails.question_info)
                    || !EmptyUtils.isNotEmpty(answerDetails.question_info.question_content)
                    || !EmptyUtils.isNotEmpty(answerDetails.share_url)) {
                ToastUtils.show("分享失败，数据为空");
                return;
            }
            String summary = answerDetails.question_info.question_content;
            if (answerDetails.user_info != null && EmptyUtils.isNotEmpty(answerDetails.user_info.nick_name)) {
                summary = answerDetails.user_info.nick_name + "：" + answerDetails.question_info.question_content;
            }
            WeChatUtils.shareToTimeline(summary, answerDetails.share_url);
        }
    }

    /**
     * The popup is dismissed before the checks, so a failed check still closes it. Authors get the
     * delete confirmation, and other users open a report page.
     */
    private void reportAnswer(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        sharePopup.dismiss();
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails == null || answerDetails.answer_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        // the author of the answer is offered deletion instead of a report
        if (isOwnAnswer()) {
            confirmPopup.show(mMoreLayout);
            return;
        }
        // The report URL carries the user's uid and token, the answer id as reportid, and
        // type=answer; the uid and token are read from UserSession at tap time.
        String reportUrl = String.format(Locale.getDefault(), "%s/report?uid=%d&token=%s&reportid=%d&type=answer&platform=android", AppConfig.getBaseUrl(), UserSession.getWeCenterUid(), UserSession.getBbsToken(), answerDetails.answer_id);
        CommunityServices.jumperApi.toWebView(reportUrl, null).start(activity);
    }

    /**
     * Dismisses the confirmation first, then asks the server to delete the answer. The ids are
     * captured before the request for use in the DeleteAnswerEvent.
     */
    private void deleteAnswer(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        confirmPopup.dismiss();
        final AnswerDetailsBean answerDetails = getAnswerDetails();
        if (answerDetails == null || answerDetails.answer_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        final int answerId = answerDetails.answer_id;
        final int questionId = answerDetails.question_id;
        CommunityServices.api.deleteAnswer(answerDetails.answer_id, (responseData -> {
            if (responseData.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            if (responseData.checkErrorCode()) {
                ToastUtils.show("删除回答成功");
                // This event goes to AppGlobals.eventBus, while the thumb and favorite events use
                // CommunityServices.eventBus.
                AppGlobals.eventBus.post(new DeleteAnswerEvent(answerId, questionId));
            } else {
                ToastUtils.show("删除回答失败：" + responseData.msg);
            }
        }));
    }


}
