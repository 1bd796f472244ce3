/*
 * Shows the comments on one answer in a paged list and lets the user post a comment or a reply,
 * and delete one. The answer id and an optional reply target come from the launching Intent. Page
 * 1 is loaded through the api with a page size of 20, and the list footer pulls further pages.
 * Publishing and deleting do not edit the list directly: they post AddCommentEvent or
 * DeleteCommentEvent on the event bus, and this activity's own handlers for those events reload
 * the first page. A global layout listener infers whether the soft keyboard is open and uses that,
 * together with the replying flag, to decide when a pending reply target is dropped.
 */
package com.torsavio.marscommunity.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.data.CommentListBean;
import com.torsavio.marscommunity.data.PublishResultBean;
import com.torsavio.marscommunity.data.UserInfoBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.DeleteCommentEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.questiondetails.DeleteConfirmPopup;
import com.torsavio.marscommunity.ui.adapter.CommentListRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ViewUtils;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;
import customer.app_base.net.DataCallback;
import customer.app_base.net.ResponseData;

import java.util.List;

/**
 * Listens to its own scroll view's layout passes and to the comment box's text; both listeners are
 * registered in setListeners, and the layout one is removed in releaseResources.
 */
@ContentLayout(R.layout.activity_comment_list)
public class CommentListActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, TextWatcher {

    @BindView(R.id.common_title_bar_back_image)
    ImageView mBackImage;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.top_layer_view)
    View mTopLayerView;

    @BindView(R.id.content_view)
    View mContentView;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    @BindView(R.id.comment_layout)
    View mCommentLayout;

    @BindView(R.id.scroll_view_layer_view)
    View mScrollLayerView;

    @BindView(R.id.comment_edit)
    EditText mCommentEdit;

    @BindView(R.id.publish_text)
    TextView mPublishText;

    @BindView(R.id.delete_view)
    View mDeleteView;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    /**
     * Publish-button text colors: the first is used while the box is empty, the second once it has
     * text.
     */
    @BindColor(R.color.activity_comment_details_publish_text_color)
    int mPublishTextColor;
    @BindColor(R.color.activity_comment_details_publish_text_color_selected)
    int mPublishTextColorSelected;

    /**
     * True from replyTo, or from a launch that carries a comment, until the keyboard is seen open
     * or the full layer is touched; while true, onGlobalLayout keeps replyComment even though the
     * keyboard looks closed.
     */
    private boolean replying = false;


    private CommentListRCAdapter adapter;
    /**
     * The comment being replied to; null means a top-level comment on the answer. Its comment_id
     * is sent as the reply id on publish.
     */
    private CommentItemBean replyComment;
    /**
     * Total taken from the first-page response; loadMoreComments never updates it, and
     * updateFooterStatus compares the loaded count against it.
     */
    private int commentCount;
    private int answerId;
    /**
     * Taken from answer_info; stays 0 until a response carries a nonzero question_id, and is
     * passed along in the posted events.
     */
    private int questionId;
    /**
     * One-shot request to open the keyboard after the first load; cleared once honored, and always
     * cleared when a load fails.
     */
    private boolean popupSoftInput;
    private DeleteConfirmPopup deleteDialog;

    /**
     * Last page loaded successfully, or 0 when nothing is loaded; load-more requests page + 1.
     */
    private int page = 0;

    @Override
    protected String getPageName() {
        return "CommentListActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        // A count of 0 sets the bare title before any data arrives.
        setCommentCount(0);
        initRecyclerView();
        setListeners();
        showEmptyView("~~还没有评论哦~~", false);
    }

    @Override
    protected void releaseResources() {
        mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Re-fetches page 1, replaces both lists and resets page to 1, but only when something is
     * already shown; an empty list is left to onRetry. Failures are ignored here, so the old list
     * stays.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        if (!isValid()) return;
        if (null == adapter || adapter.getItemCount() <= 0) return;

        api.getAnswerComments(answerId, 20, 1,
                this, new DataCallback<CommentListBean>() {
                    @Override
                    public void onResult(ResponseData<CommentListBean> data) {
                        if (data.check()) {
                            page = 1;
                            setCommentCount(data.data.count);
                            setAnswerInfo(data.data.answer_info);
                            adapter.setComments(data.data.good_list, data.data.list);
                            updateFooterStatus(data.data.list);
                        }
                    }
                });
    }

    /**
     * Runs the same reload as a login; onLogin never reads its event, so null is passed.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        onLogin(null);
    }

    /**
     * Copies a thumb-up change made elsewhere onto the matching loaded comment without a reload.
     * State changes only when it differs from the event, so a repeated event does not count twice:
     * is_agree 0 and agree_count 3 with thumbedUp true becomes 1 and 4, and the same event again
     * changes nothing.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onCommentThumbUp(ThumbUpCommentEvent event) {
        if (isReleased()) return;
        // An answerId of 0 means the Intent gave no answer, so no event is matched.
        if (null == adapter ||
                answerId != event.answerId ||
                0 == answerId) return;

        final int count = adapter.getItemCount();
        for (int i = 0; i < count; ++i) {
            Object object = adapter.getItem(i);
            if (object instanceof CommentItemBean) {
                CommentItemBean itemBean = (CommentItemBean) object;
                if (itemBean.comment_id == event.commentId) {
                    if (0 == itemBean.is_agree &&
                            event.thumbedUp) {
                        itemBean.is_agree = 1;
                        ++itemBean.agree_count;

                        // The non-null payload asks for a partial rebind of that row rather than a
                        // full one.
                        adapter.notifyItemChanged(i, "tag");
                    } else if (0 != itemBean.is_agree &&
                            !event.thumbedUp) {
                        itemBean.is_agree = 0;
                        // The count is never taken below 0.
                        if (itemBean.agree_count > 0) {
                            --itemBean.agree_count;
                        }

                        adapter.notifyItemChanged(i, "tag");
                    }
                    // Only the first row with this comment id is updated.
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Missing extras give answerId 0, no keyboard popup and no reply target.
        answerId = getIntent().getIntExtra("answer_id", 0);
        popupSoftInput = getIntent().getBooleanExtra("popup_soft_input", false);
        replyComment = getIntent().getParcelableExtra("comment_item");
        replying = (null != replyComment);

        onRetry();
    }

    @Override
    protected void onRetry() {
        loadComments(true);
    }

    /**
     * Loads page 1 and rebuilds the whole list; showLoading is false for reloads triggered by
     * events, so the current list stays on screen meanwhile.
     */
    private void loadComments(boolean showLoading) {
        if (showLoading) showLoading();
        api.getAnswerComments(answerId, 20, 1,
                this, new DataCallback<CommentListBean>() {
                    @Override
                    public void onResult(ResponseData<CommentListBean> data) {
                        if (data.check()) {
                            showContent();
                            // The scroll layer is visible only after a failure that is not "no
                            // more data", where its no-op click listener consumes taps on it.
                            mScrollLayerView.setVisibility(View.INVISIBLE);

                            page = 1;
                            setCommentCount(data.data.count);
                            setAnswerInfo(data.data.answer_info);
                            adapter.setComments(data.data.good_list, data.data.list);

                            // replyComment is non-null here on the first load from an Intent
                            // comment. onPublishClicked clears it before its event triggers a
                            // reload, so a reload after publishing does not reopen the reply.
                            if (null != replyComment)
                                replyTo(replyComment);
                            if (popupSoftInput) {
                                showSoftInput();
                                popupSoftInput = false;
                            }

                            updateFooterStatus(data.data.list);
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        } else {
                            // hasNoMoreData on the first page is treated as an empty comment list
                            // rather than an error, and the keyboard can still be opened so the
                            // first comment can be written.
                            if (data.hasNoMoreData()) {
                                showEmpty();
                                if (popupSoftInput) {
                                    showSoftInput();
                                }
                                mScrollLayerView.setVisibility(View.INVISIBLE);
                                setFooterStatus(RefreshFooterView.Status.THE_END);
                            } else {
                                ToastUtils.show(data.msg);
                                showFailed();
                                mScrollLayerView.setVisibility(View.VISIBLE);
                            }

                            // Both failure kinds leave no loaded page and an empty adapter.
                            page = 0;
                            adapter.setComments(null, null);
                            popupSoftInput = false;
                        }
                    }
                });
    }

    /**
     * For example, 5 shows 评论（5）; 0 or a negative count shows the bare title.
     */
    private void setCommentCount(int count) {
        commentCount = count;

        if (count > 0) mTitleText.setText(String.format("评论（%d）", count));
        else mTitleText.setText("评论");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Reads the extra directly instead of relying on the answerId field.
        int targetAnswerId = getIntent().getIntExtra("answer_id", 0);
        adapter = new CommentListRCAdapter(context, targetAnswerId);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));

        // The footer calls loadMoreComments when the end of the list is reached.
        RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadMoreComments(), R.layout.activity_comment_list_recycler_footer);
    }

    /**
     * page advances only on success, so after an error the next attempt asks for the same page;
     * with page 1, the request is for page 2.
     */
    private void loadMoreComments() {
        final int nextPage = page + 1;

        api.getAnswerComments(answerId, 20, nextPage, this,
                new DataCallback<CommentListBean>() {
                    @Override
                    public void onResult(ResponseData<CommentListBean> data) {
                        if (data.check()) {
                            page = nextPage;
                            setAnswerInfo(data.data.answer_info);
                            adapter.addData(data.data.list);
                            updateFooterStatus(data.data.list);
                        } else {
                            // On a later page, "no more data" ends the list; any other failure
                            // shows the footer's error state.
                            if (data.hasNoMoreData())
                                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                            else setFooterStatus(RefreshFooterView.Status.ERROR);
                        }
                    }
                });
    }

    /**
     * Ends paging when the last batch was shorter than the page size of 20, or when the loaded
     * count has reached a known positive total. For a total of 40, two full pages fill the adapter
     * to 40, so the end shows without an extra empty request; a total of 0 skips the second test
     * and relies on batch size alone.
     */
    private void updateFooterStatus(List list) {
        if (EmptyUtils.size(list) < 20
                || (adapter.getNormalCount() >= commentCount && commentCount > 0)) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    private void setAnswerInfo(AnswerItemBean bean) {
        // Responses without answer info, or with question_id 0, keep the previous questionId.
        if (null == bean || 0 == bean.question_id) return;

        questionId = bean.question_id;
        adapter.setTargetType(questionId);
    }

    private void setListeners() {
        // The touch listeners return false, so they only observe ACTION_DOWN and the touch still
        // goes on to the view's normal handling.
        mBackImage.setOnClickListener(v -> onBackClicked(v));

        mPublishText.setOnClickListener(v -> onPublishClicked(v));

        mTopLayerView.setOnTouchListener((v, event) -> onTopLayerTouch(v, event));
        mFullLayerView.setOnTouchListener((v, event) -> onFullLayerTouch(v, event));
        // A no-op click listener makes the layer clickable, so it consumes taps while visible.
        mScrollLayerView.setOnClickListener(v -> {});

        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mCommentEdit.addTextChangedListener(this);

        // The confirmation popup is built once and reused by each deleteComment call.
        deleteDialog = new DeleteConfirmPopup(this, mDeleteView, "确认删除这条评论？", null);
    }

    private void onBackClicked(View v) {
        if (ClickUtils.isFastClick(v)) return;
        finish();
    }

    private boolean onTopLayerTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Clearing replying on any touch lets the next layout pass, with the keyboard closed and an
     * empty box, drop the reply target.
     */
    private boolean onFullLayerTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            replying = false;
        }
        return false;
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddComment(AddCommentEvent event) {
        // Reloads only for comments on this answer; loadComments(false) keeps the current list
        // visible while fetching.
        if (!isValid()) return;
        if (null == adapter ||
                event.answerId != answerId ||
                0 == answerId) return;

        loadComments(false);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteComment(DeleteCommentEvent event) {
        if (!isValid()) return;
        if (null == adapter ||
                event.answerId != answerId ||
                0 == answerId) return;

        loadComments(false);
    }

    /**
     * Sends the text as a comment on the answer, or as a reply when replyComment is set. Nothing
     * is sent for an empty box or while the failed view is showing; when logged out, SMS login
     * opens instead.
     */
    private void onPublishClicked(View v) {
        if (ClickUtils.isFastClick(v)) return;
        if (isFailedShown()) return;

        Editable content = mCommentEdit.getText();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (!UserSession.isLoggedIn()) {
            jumperApi.toSmsLogin()
                    .start(context);
            return;
        }

        // The values are copied into finals because replyComment and the box are reset below,
        // right after the request starts and before the callback runs.
        final int targetAnswerId = answerId;
        final int targetQuestionId = questionId;
        final String text = content.toString();
        final String replyCommentId = null == replyComment ? null : Integer.toString(replyComment.comment_id);
        final UserInfoBean toUser = null == replyComment ? null : replyComment.to_user;

        api.addComment(targetAnswerId,
                replyCommentId,
                text, this,
                new DataCallback<PublishResultBean>() {
                    @Override
                    public void onResult(ResponseData<PublishResultBean> data) {
                        // A token error logs the session out and opens login; no event is posted.
                        if (data.tokenError()) {
                            ToastUtils.show("登录过期，请重新登录");
                            UserSession.logout();
                            jumperApi.toSmsLogin()
                                    .start(context);
                            return;
                        }

                        // Success requires a nonzero comment_id; the posted AddCommentEvent also
                        // reaches onAddComment here, which reloads the list.
                        if (data.check() && 0 != data.data.comment_id) {
                            ToastUtils.show("评论成功");

                            eventBus.post(new AddCommentEvent(data.data.comment_id,
                                    targetAnswerId,
                                    targetQuestionId,
                                    text,
                                    toUser));
                        } else {
                            // A response that passes checkErrorCode but has no comment id is
                            // reported as awaiting review; other failures show the server message.
                            if (data.checkErrorCode()) ToastUtils.show("评论待审核");
                            else ToastUtils.show(data.msg);
                        }
                    }
                });

        // The box and reply target are reset whatever the outcome, so text from a failed publish
        // is not kept.
        replyComment = null;
        mCommentEdit.setText("");
        mCommentEdit.setHint("在这里输入你的评论");
        hideKeyboard();
    }

    /**
     * Asks for confirmation anchored on the title, then deletes the comment by id. The answer and
     * question ids are captured now, so the event carries them even if the fields change before
     * the response.
     */
    public void deleteComment(int commentId) {
        replyComment = null;

        final int targetId = answerId;
        final int targetType = questionId;

        deleteDialog.show(mTitleText, v -> {
            deleteDialog.dismiss();

            // A DeleteCommentEvent is posted on both result branches, so onDeleteComment reloads
            // the list either way; only a token error skips it.
            api.deleteComment(commentId, new DataCallback() {
                @Override
                public void onResult(ResponseData data) {
                    if (data.tokenError()) {
                        ToastUtils.show("登录过期，请重新登录");
                        UserSession.logout();
                        jumperApi.toSmsLogin()
                                .start(context);
                        return;
                    }

                    if (data.checkErrorCode()) {
                        ToastUtils.show("删除评论成功");

                        eventBus.post(new DeleteCommentEvent(commentId, targetId, targetType));
                    } else {
                        eventBus.post(new DeleteCommentEvent(commentId, targetId, targetType));

                        ToastUtils.show(data.msg);
                    }
                }
            });
        });
    }

    /**
     * Runs on every layout pass of the scroll view's tree.
     */
    @Override
    public void onGlobalLayout() {
        // With the keyboard closed, an empty box and no reply in progress, the reply target is
        // dropped and the plain hint returns. The replying flag shields a fresh reply from the
        // pass that runs before the keyboard opens, and it is cleared once the keyboard is seen
        // open, so closing it later does reset the target.
        if (!isKeyboardShown()) {
            if (TextUtils.isEmpty(mCommentEdit.getText()) && !replying) {
                replyComment = null;
                mCommentEdit.setHint("在这里输入你的评论");
            }
        } else {
            replying = false;
        }

        // The content view's bottom margin follows the scroll view's height; layout is requested
        // only when setBottomMargin returns true.
        if (ViewUtils.setBottomMargin(mContentView, mScrollView.getHeight()))
            mContentView.requestLayout();
        // The publish button takes the comment bar's height once, on the first pass where its own
        // height is still 0.
        if (0 == mPublishText.getHeight()) {
            ViewUtils.setViewHeight(mPublishText, mCommentLayout.getHeight());
            mPublishText.requestLayout();
        }
    }

    /**
     * Makes commentItem the reply target and opens the keyboard. The hint names the author, passed
     * through FormatUtils.truncateText with a limit of 20, so a nick name Alice gives 回复Alice：; it
     * falls back to the plain hint when no name is known.
     */
    public void replyTo(CommentItemBean commentItem) {
        replying = true;
        replyComment = commentItem;
        showSoftInput();

        String hint = "在这里输入你的评论";
        if (null != commentItem.user_info
                && EmptyUtils.isNotEmpty(commentItem.user_info.nick_name)) {
            hint = "回复"
                    + FormatUtils.truncateText(commentItem.user_info.nick_name, 20)
                    + "："
            ;
        }
        mCommentEdit.setHint(hint);
        // Forces a layout pass, so onGlobalLayout runs with replying already set.
        mScrollView.requestLayout();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The color follows whether the box is empty.
        if (TextUtils.isEmpty(s)) {
            mPublishText.setTextColor(mPublishTextColor);
        } else {
            mPublishText.setTextColor(mPublishTextColorSelected);
        }
    }

    /**
     * Treats the keyboard as open when the scroll view's bottom is less than the root's height.
     * With a root height of 1920 and a bottom of 1100 it counts as open; a bottom equal to 1920,
     * or 0 before the first layout, counts as closed.
     */
    private boolean isKeyboardShown() {
        int bottom = mScrollView.getBottom();
        return (bottom < mRootView.getHeight() && bottom > 0);
    }

    /**
     * Focus goes to the box first so the keyboard has a focused target; nothing happens if the
     * service is unavailable.
     */
    private void showSoftInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != im) {
            mCommentEdit.requestFocus();
            im.showSoftInput(mCommentEdit, 0);
        }
    }
}
