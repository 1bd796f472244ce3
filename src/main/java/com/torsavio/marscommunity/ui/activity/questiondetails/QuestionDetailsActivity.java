/*
 * Screen for one question: it loads the question's details and its answers in pages of 20, keeps
 * both in step with app-wide events, and moves a compact title bar and a floating action view in
 * and out as the app bar scrolls. The question id comes from the intent; onRetry sends the details
 * request and the first answer page at the same time, and their callbacks fill TitleBar, Header
 * and the answer adapter. Event handlers change counts in place on the loaded beans and rebind
 * only the affected parts. Drawing, app-bar offset changes and list scrolling all go through
 * updateTitleAndFloating, which also keeps the scroll bars awake.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.data.QuestionDetailsBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.DeleteCommentEvent;
import com.torsavio.marscommunity.event.DeleteQuestionEvent;
import com.torsavio.marscommunity.event.FocusQuestionEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep1Activity;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep2Activity;
import com.torsavio.marscommunity.ui.adapter.OtherAnswerInfoRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyBehavior;
import com.torsavio.marscommunity.view.MyCoordinatorLayout;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.List;

@ContentLayout(R.layout.activity_question_details)
public class QuestionDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.title_bar)
    View mTitleBarItemView;
    @BindView(R.id.coordinator_layout)
    MyCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.recycler_View)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.floating_layout)
    View mFloatingItemView;

    private TitleBar titleBar;
    private Header header;

    /**
     * Zero means no id was in the intent; the event handlers check this and then ignore every
     * event.
     */
    private int questionId;
    /**
     * Null until the first successful details response; several handlers return early while it is
     * null.
     */
    private QuestionDetailsBean questionDetails;
    private OtherAnswerInfoRCAdapter answerAdapter;
    /**
     * Last answer page loaded successfully; 0 when none is loaded, so loadMoreAnswers then asks
     * for page 1.
     */
    private int answerPage = 0;
    private String sortType = "hot";

    /**
     * 是否有等待处理的滚动
     */
    private boolean scrollPending = false;

    @Override
    protected void initViews() {
        initComponents();
        initRecyclerView();

        closePublishActivities();
    }

    @Override
    protected void releaseResources() {
        // Releases the parts that hold animations or listeners, so that nothing updates views
        // after the screen has gone.
        header.release();

        titleBar.cancelAnimation();

        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteQuestion(DeleteQuestionEvent event) {
        if (!isValid()) {
            return;
        }

        // Closes the screen only when the deleted question is the one shown, and never when no id
        // was given.
        if (event.questionId == questionId && questionId != 0) {
            finish();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteAnswer(DeleteAnswerEvent event) {
        if (!isValid()) {
            return;
        }

        if (questionDetails == null) {
            return;
        }

        if (event.questionId == questionId && questionId != 0) {
            // The stored answer count never goes below zero; the first page is reloaded in any
            // case so that the deleted answer leaves the list.
            if (questionDetails.answer_count > 0) {
                questionDetails.answer_count--;
                header.bindDetails(questionDetails);
            }

            loadAnswers();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddAnswer(PublishAnswerEvent event) {
        if (!isValid()) {
            return;
        }

        if (questionDetails == null) {
            return;
        }

        if (event.questionId == questionId && questionId != 0) {
            // The count is raised right away for the header, and the first page is reloaded so
            // that the new answer appears in the current sort order.
            questionDetails.answer_count++;
            header.bindDetails(questionDetails);

            loadAnswers();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        if (!isValid()) {
            return;
        }

        if (questionDetails == null) {
            return;
        }

        // Fetches the details again because the logged-in user changed; the answer list is left as
        // it is. The early return means nothing is refetched before the first load has succeeded.
        if (questionId > 0) {
            api.getQuestionDetails(questionId, this, data -> {
                if (data.check()) {
                    questionDetails = data.data;
                    titleBar.bindQuestion(data.data);
                    header.bindDetails(data.data);
                }
            });
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        // A logout needs the same refresh as a login, and onLogin does not read its event, so null
        // is passed.
        onLogin(null);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onFocusQuestion(FocusQuestionEvent event) {
        if (!isValid()) {
            return;
        }

        if (event.questionId == questionId && questionId != 0) {
            header.onFocusChanged(event);
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onAddComment(AddCommentEvent event) {
        updateCommentCount(event.replyId, event.answerId, true);
    }

    @Event(runOn = ThreadType.MAIN)
    void onDeleteComment(DeleteCommentEvent event) {
        updateCommentCount(event.replyId, event.answerId, false);
    }

    /**
     * The first parameter receives the event's replyId and is matched against this screen's
     * questionId. Only the first answer whose answer_id matches is changed, and its comment count
     * never drops below zero. The "tag" payload lets the adapter do a partial rebind instead of a
     * full one.
     */
    private void updateCommentCount(int questionId, int answerId, boolean increase) {
        if (isReleased()) {
            return;
        }

        if (answerAdapter == null) {
            return;
        }

        if (this.questionId == 0) {
            return;
        }

        if (questionId != this.questionId) {
            return;
        }

        // Items that are not AnswerItemBean are skipped, so the same loop works whatever other
        // rows the adapter holds.
        int count = answerAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = answerAdapter.getItem(i);
            if (!(object instanceof AnswerItemBean)) {
                continue;
            }

            AnswerItemBean answer = (AnswerItemBean) object;
            if (answer.answer_id == answerId) {
                if (increase) {
                    answer.comment_count++;
                } else if (answer.comment_count > 0) {
                    answer.comment_count--;
                }
                answerAdapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onAnswerThumbUp(ThumbUpAnswerEvent event) {
        if (isReleased()) {
            return;
        }

        if (answerAdapter == null) {
            return;
        }

        if (this.questionId == 0) {
            return;
        }

        if (event.questionId != this.questionId) {
            return;
        }

        int count = answerAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object object = answerAdapter.getItem(i);
            if (!(object instanceof AnswerItemBean)) {
                continue;
            }

            AnswerItemBean answer = (AnswerItemBean) object;
            if (answer.answer_id == event.answerId) {
                if (event.thumbedUp) {
                    answer.agree_count++;
                    answerAdapter.notifyItemChanged(i, "tag");
                } else {
                    if (answer.agree_count > 0) {
                        answer.agree_count--;
                        answerAdapter.notifyItemChanged(i, "tag");
                    }
                }
                break;
            }
        }
    }

    /**
     * Used by the other components of this screen; it returns null until the details have loaded.
     */
    QuestionDetailsBean getQuestionDetails() {
        return questionDetails;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, and the requests are still sent for that id.
        questionId = intent.getIntExtra("question_id", 0);
        sortType = "hot";
        onRetry();
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    /**
     * Also called by the base class's retry path. Both requests go out at once without waiting for
     * each other; only the details response decides between the content, empty and failed states.
     */
    @Override
    protected void onRetry() {
        showLoading();
        api.getQuestionDetails(questionId, this, data -> {
            if (data.check()) {
                questionDetails = data.data;
                titleBar.bindQuestion(data.data);
                header.bindDetails(data.data);
            } else if (data.hasNoMoreData()) {
                showEmpty();
            } else {
                showFailed();
            }
        });

        loadAnswers();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        answerAdapter = new OtherAnswerInfoRCAdapter(this, getHandler());
        // The answer adapter is wrapped, and the load-more footer added below is attached to the
        // recycler view, not to the answer adapter.
        mRecyclerView.setAdapter(new RCWrapperAdapter(answerAdapter));
        mRecyclerView.addItemDecoration(new BaseItemDecoration(DimensionUtils.scaleToPixels(12), false, false, false));
        // Each redraw of the list checks the title bar and floating view again, so they follow
        // scrolling even when the app bar offset does not change.
        mRecyclerView.setDrawListener(() -> updateTitleAndFloating());

        RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> {
            loadMoreAnswers();
        }, R.layout.activity_question_details_recycler_footer);
    }

    private void loadAnswers() {
        // Always asks for page 1 with 20 items, so it resets the list after a sort change, an
        // added or deleted answer, or a retry.
        api.getAnswerList(questionId, sortType, 20, 1, this, data -> {
            if (data.check() && EmptyUtils.isNotEmpty(data.data.list)) {
                answerPage = 1;
                header.showData();
                answerAdapter.setData(data.data.list);
                updateFooterStatus(data.data.list);
            } else {
                answerPage = 0;
                answerAdapter.clear();
                header.showNoData();
                setFooterStatus(RefreshFooterView.Status.EMPTY);
            }

            // Deferred to a later message on the main handler, so it runs after the adapter change
            // made in this callback.
            getHandler().post(() -> adjustAppBarOffset());
        });
    }

    /**
     * Calls getMinOffset only when the app bar's behavior is MyBehavior; any other layout params
     * or behavior do nothing.
     */
    private void adjustAppBarOffset() {
        if (mAppBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            if (layoutParams.getBehavior() instanceof MyBehavior) {
                MyBehavior behavior = (MyBehavior) layoutParams.getBehavior();
                behavior.getMinOffset(mCoordinatorLayout, mAppBarLayout);
            }
        }
    }

    void setSortType(String sortType) {
        // A new sort reloads from page 1; setting the same value again sends no request.
        if (!TextUtils.equals(this.sortType, sortType)) {
            this.sortType = sortType;
            loadAnswers();
        }
    }

    private void loadMoreAnswers() {
        // answerPage only moves forward on success, so after a failed load the same page is
        // requested on the next try.
        final int nextPage = answerPage + 1;
        api.getAnswerList(questionId, sortType, 20, nextPage, this, data -> {
            // When a page arrives during a fling, the fling is stopped so that the new rows do not
            // scroll past, and the scroll bars are kept awake for a short time.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                markScrollPending();
                mRecyclerView.stopScroll();
            }

            if (data.check() && EmptyUtils.isNotEmpty(data.data.list)) {
                answerPage = nextPage;
                answerAdapter.addData(data.data.list);
                updateFooterStatus(data.data.list);

                getHandler().post(() -> adjustAppBarOffset());
            } else if (data.hasNoMoreData()) {
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        });
    }

    /**
     * A page shorter than the page size is treated as the last one. For example, 13 items shows
     * THE_END, while exactly 20 hides the footer so that scrolling can ask for the next page.
     */
    private void updateFooterStatus(List list) {
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    private void cancelScrollPending() {
        scrollPending = false;
        getHandler().removeCallbacks(scrollPendingTask);
    }

    /**
     * Restarts the one-second timer, so repeated calls extend the window instead of stacking
     * callbacks.
     */
    private void markScrollPending() {
        scrollPending = true;
        getHandler().removeCallbacks(scrollPendingTask);
        getHandler().postDelayed(scrollPendingTask, 1000);
    }

    private Runnable scrollPendingTask = () -> cancelScrollPending();

    /**
     * Starting a drag ends any pending window at once. Scroll bars are woken while the list is
     * moving and visible, or while the pending window is still open after a stopped fling.
     */
    private void updateScrollBars() {
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            scrollPending = false;
            getHandler().removeCallbacks(scrollPendingTask);
        }

        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mRecyclerView.getVisibility() == View.VISIBLE) {
            mCoordinatorLayout.awakenScrollBars();
        } else if (scrollPending) {
            mCoordinatorLayout.awakenScrollBars();
        }
    }

    private void initComponents() {
        questionDetails = null;

        titleBar = new TitleBar(this, mTitleBarItemView);
        header = new Header(this, mRootView, mFloatingItemView);

        mCoordinatorLayout.setDrawListener(() -> updateTitleAndFloating());
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        updateTitleAndFloating();
    }

    private void updateTitleAndFloating() {
        updateScrollBars();
        // The app bar's top becomes more negative as it scrolls up, so offset is the distance
        // scrolled. For example, top -300 and a question name bottom of 250 give offset 300, and
        // the title bar is shown.
        int offset = -mAppBarLayout.getTop();
        if (offset > header.getQuestionNameBottom()) {
            titleBar.show();
        } else {
            titleBar.hide();
        }

        if (offset > header.getActionLayoutTop()) {
            showFloatingView();
        } else {
            hideFloatingView();
        }
    }

    private void showFloatingView() {
        // The visibility checks avoid calling setVisibility on every draw. Hiding uses INVISIBLE,
        // which keeps the view's layout space.
        if (mFloatingItemView.getVisibility() != View.VISIBLE) {
            mFloatingItemView.setVisibility(View.VISIBLE);
        }
    }

    private void hideFloatingView() {
        if (mFloatingItemView.getVisibility() == View.VISIBLE) {
            mFloatingItemView.setVisibility(View.INVISIBLE);
        }
    }

    private void closePublishActivities() {
        Intent intent = getIntent();
        int from = intent.getIntExtra("question_from", 0);
        // Only runs when question_from is 1; any other value, or a missing extra (0), leaves the
        // other activities open.
        if (from != 1) {
            return;
        }

        int count = GlobalApplication.getActivityCount();
        // Walks the activity list from the newest index down. It finishes each valid publish step
        // activity with no transition animation and skips those whose isValid returns false.
        for (int i = count - 1; i >= 0; i--) {
            Activity activity = GlobalApplication.getActivity(i);
            if (activity instanceof PublishQuestionStep1Activity || activity instanceof PublishQuestionStep2Activity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (!baseActivity.isValid()) {
                    continue;
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "QuestionDetailsActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
