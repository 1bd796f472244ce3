/*
 * Shows one answer, chosen by the "answer_id" intent extra (0 when absent), by fetching its
 * details through api.getAnswerDetails and storing the result in answerDetails. Six helper objects
 * (title bar, menu bar, question, answer, comments, other answers) each wrap one bound layout and
 * render from that shared bean. Main-thread event handlers react to logins, deletions, thumbs-up,
 * favourites, follows and comments, either patching the bean and rebinding locally or reloading it
 * through refreshAnswer. After every draw of the scroll view, onAfterDraw toggles the floating
 * answerer bar and the title bar based on scroll position. createViews must run before any load
 * callback or event handler, since they all dereference the helpers.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.DeleteCommentEvent;
import com.torsavio.marscommunity.event.FavAnswerEvent;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.view.MyNestedScrollView;

import customer.app_base.annotation.ContentLayout;
import customer.app_base.EmptyUtils;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

@ContentLayout(R.layout.activity_answer_details)
public class AnswerDetailsActivity extends BaseActivity implements MyNestedScrollView.OnDrawListener {

    @BindView(R.id.title_bar)
    View mTitleBarItemView;

    @BindView(R.id.menu_bar)
    View mMenuBarItemView;

    @BindView(R.id.scroll_view)
    MyNestedScrollView mScrollView;

    @BindView(R.id.question_item_layout)
    View mQuestionItemView;

    @BindView(R.id.answer_item_layout)
    View mAnswerItemView;

    @BindView(R.id.comment_item_layout)
    View mCommentItemView;

    @BindView(R.id.other_answers_item_layout)
    View mOtherAnswersItemView;

    @BindView(R.id.floating_layout)
    View mFloatingItemView;

    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    /**
     * Helpers created in createViews from the bound layouts; every load callback and event handler
     * below dereferences them.
     */
    private TitleBar titleBar;
    private MenuBar menuBar;
    private QuestionView questionView;
    private AnswerView answerView;
    private CommentView commentView;
    private OtherAnswersView otherAnswersView;

    /**
     * Latest successfully loaded details; null until the first load succeeds, and while null
     * refreshAnswer and the count-patching handlers return without doing anything.
     */
    private AnswerDetailsBean answerDetails;

    @Override
    protected void initViews() {
        createViews();
        bindScrollListener();
    }

    /**
     * Reloads the answer so login-dependent state is rebound; refreshAnswer itself does nothing if
     * no load has succeeded yet.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        if (isValid()) {
            refreshAnswer();
        }
    }

    /**
     * Reuses the login reload path; onLogin never reads its argument, so passing null is harmless.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        onLogin(null);
    }

    /**
     * Closes this screen when the deleted answer is the one shown; otherwise, for a deletion under
     * the same nonzero question id, lowers the answer count and drops the deleted entry from
     * other_answers, rebinding only if something changed.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteAnswer(DeleteAnswerEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (event.answerId == answerId) {
            finish();
            return;
        }
        if (answerDetails == null) {
            return;
        }
        if (answerDetails.question_id != event.questionId) {
            return;
        }
        if (answerDetails.question_id == 0) {
            return;
        }
        boolean modified = false;
        if (answerDetails.question_info != null) {
            // The guard keeps answer_count from going below zero.
            if (answerDetails.question_info.answer_count > 0) {
                answerDetails.question_info.answer_count--;
                modified = true;
            }
        }
        if (answerDetails.other_answers != null) {
            // Walking backwards keeps indices of unvisited items stable after a removal; for ids
            // [5, 7, 5] and deleted id 5, index 2 then index 0 are removed, leaving [7].
            for (int index = answerDetails.other_answers.size() - 1; index >= 0; index--) {
                AnswerItemBean item = answerDetails.other_answers.get(index);
                if (item == null) {
                    continue;
                }
                if (item.answer_id == event.answerId) {
                    answerDetails.other_answers.remove(index);
                    modified = true;
                }
            }
        }
        // Skipping the rebind when nothing changed avoids redrawing the question and other-answers
        // sections needlessly.
        if (modified) {
            questionView.bindData(answerDetails);
            otherAnswersView.bindData(answerDetails);
        }
    }

    /**
     * A new answer to the same nonzero question triggers a full reload rather than a local insert.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onAddAnswer(PublishAnswerEvent event) {
        if (!isValid()) {
            return;
        }
        if (answerDetails == null) {
            return;
        }
        if (answerDetails.question_id != event.questionId) {
            return;
        }
        if (answerDetails.question_id == 0) {
            return;
        }
        refreshAnswer();
    }

    /**
     * A thumb-up on the shown answer updates the menu bar; any other answer id is handed to the
     * other-answers list.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onAnswerThumbUp(ThumbUpAnswerEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (answerId == event.answerId) {
            menuBar.onThumbUpEvent(event);
        } else {
            otherAnswersView.updateThumbUp(event);
        }
    }

    /**
     * Favourite changes matter only for the shown answer, whose state lives in the menu bar.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onFavAnswer(FavAnswerEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (answerId != event.answerId) {
            return;
        }
        menuBar.onFavEvent(event);
    }

    /**
     * Forwarded unfiltered; AnswerView ignores events whose user id differs from the answerer's
     * uid.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onFocusUser(FocusUserEvent event) {
        if (!isValid()) {
            return;
        }
        answerView.onFocusUser(event);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onCommentThumbUp(ThumbUpCommentEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (answerId != event.answerId) {
            return;
        }
        commentView.onThumbUpCommentEvent(event);
    }

    /**
     * For the shown answer with fewer than two loaded comments (or no details), the whole answer
     * is reloaded; with two or more, comment_count is incremented locally and comments and menu
     * bar are rebound without a request. For example, 1 comment reloads, 3 comments bumps the
     * count. Other answer ids only update the other-answers list.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onAddComment(AddCommentEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (answerId == event.answerId) {
            // When answerDetails is null this branch reaches refreshAnswer, which returns at once,
            // so the event has no effect before the first successful load.
            if (answerDetails == null || EmptyUtils.size(answerDetails.comments) < 2) {
                refreshAnswer();
            } else {
                answerDetails.comment_count++;
                commentView.showComments(answerDetails);
                menuBar.refreshState(answerDetails);
                otherAnswersView.updateCommentCount(event.replyId, event.answerId, true);
            }
        } else {
            otherAnswersView.updateCommentCount(event.replyId, event.answerId, true);
        }
    }

    /**
     * Deleting a comment on the shown answer always reloads it; for other answers the
     * other-answers list is told with false where onAddComment passes true.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteComment(DeleteCommentEvent event) {
        if (!isValid()) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        if (answerId == event.answerId) {
            refreshAnswer();
        } else {
            otherAnswersView.updateCommentCount(event.replyId, event.answerId, false);
        }
    }

    /**
     * Silent reload for already-loaded content: no loading state is shown and a failed response
     * leaves the current content as is, unlike onRetry which shows empty or failed states.
     */
    private void refreshAnswer() {
        if (answerDetails == null) {
            return;
        }
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        // The answer id is re-read from the intent each time, so every reload fetches the same
        // answer as the initial load.
        api.getAnswerDetails(answerId, this, data -> {
            if (data.check()) {
                answerDetails = (AnswerDetailsBean) data.data;
                titleBar.bindData(data.data);
                menuBar.refreshState(data.data);
                questionView.bindData(data.data);
                answerView.setData(data.data);
                commentView.showComments(data.data);
                otherAnswersView.bindData(data.data);
            }
        });
    }

    /**
     * Initial load reuses the retry path so first load and retry behave identically.
     */
    @Override
    protected void initData() {
        onRetry();
    }

    /**
     * Full load with loading, empty and failed states: a passing check binds all six helpers,
     * hasNoMoreData shows the empty state, and anything else shows the failure state.
     */
    @Override
    protected void onRetry() {
        Intent intent = getIntent();
        int answerId = intent.getIntExtra("answer_id", 0);
        showLoading();
        api.getAnswerDetails(answerId, this, data -> {
            if (data.check()) {
                // answerDetails is assigned before the helpers are bound, because AnswerView reads
                // user info back through getAnswerDetails during setData.
                answerDetails = (AnswerDetailsBean) data.data;
                titleBar.bindData(data.data);
                menuBar.refreshState(data.data);
                questionView.bindData(data.data);
                answerView.setData(data.data);
                commentView.showComments(data.data);
                otherAnswersView.bindData(data.data);
            } else if (data.hasNoMoreData()) {
                showEmpty();
            } else {
                showFailed();
            }
        });
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    protected String getPageName() {
        return "AnswerDetailsActivity";
    }

    /**
     * Package-private accessor through which AnswerView reads the current bean instead of keeping
     * its own copy.
     */
    AnswerDetailsBean getAnswerDetails() {
        return answerDetails;
    }

    /**
     * Stops the title bar animation, schedules the web view's destruction after a short delay, and
     * dismisses the menu bar's popups.
     */
    @Override
    protected void releaseResources() {
        titleBar.cancelAnimation();
        answerView.releaseWebViewDelayed();
        menuBar.dismissPopups();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Clears any previous details, then builds each helper on its bound layout; AnswerView also
     * receives the floating layout so it can fill the sticky answerer bar.
     */
    private void createViews() {
        answerDetails = null;
        titleBar = new TitleBar(this, mTitleBarItemView);
        menuBar = new MenuBar(this, mMenuBarItemView);
        questionView = new QuestionView(this, mQuestionItemView);
        answerView = new AnswerView(this, mAnswerItemView, mFloatingItemView);
        commentView = new CommentView(this, mCommentItemView);
        otherAnswersView = new OtherAnswersView(this, mOtherAnswersItemView);
    }

    private void bindScrollListener() {
        mScrollView.setDrawListener(this);
    }

    /**
     * Runs after each draw of the scroll view. With the answer layout's top at 800 px, a scrollY
     * of 801 shows the floating bar and 800 hides it; the title bar likewise appears only once
     * scrollY exceeds the question title's bottom.
     */
    @Override
    public void onAfterDraw() {
        int dy = mScrollView.getScrollY();
        // The floating answerer bar appears once the answer header has scrolled past the top
        if (dy > mAnswerItemView.getTop()) {
            mFloatingItemView.setVisibility(View.VISIBLE);
        } else {
            mFloatingItemView.setVisibility(View.INVISIBLE);
        }
        if (dy > questionView.getTitleBottom()) {
            titleBar.show();
        } else {
            titleBar.hide();
        }
    }
}
