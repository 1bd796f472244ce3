/*
 * Shows a paged list of questions tied to one author. An adapter defined here renders each
 * question with its follow and answer counts and opens its details on tap. The showFocused flag
 * picks which of two API calls feeds both the first page and every later page, and handleFirstPage
 * and handleMorePage apply the results, with currentPage tracking the last page loaded. Event
 * handlers reload the list when the signed-in user's own questions change, and adjust a single
 * row's answer count when an answer is added or deleted.
 */
package com.torsavio.marscommunity.ui.fragment.authordetails;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.DeleteQuestionEvent;
import com.torsavio.marscommunity.event.FocusQuestionEvent;
import com.torsavio.marscommunity.event.PublishAnswerEvent;
import com.torsavio.marscommunity.event.PublishQuestionEvent;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;
import customer.app_base.net.ListCallback;
import customer.app_base.net.ResponseList;

import java.util.List;

@ContentLayout(R.layout.fragment_author_question)
public class FragmentAuthorQuestion extends BaseFragment implements AuthorDetailsActivity.AuthorTab {

    @BindView(R.id.normal_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    private RCAdapter adapter;

    private int authorId = 0;
    private int currentPage = 0;

    /**
     * Read at each request, so set it before the first load. If it changes after a page has
     * loaded, loadMore continues the page count against the other list.
     */
    private boolean showFocused;

    public void setShowFocused(boolean showFocused) {
        this.showFocused = showFocused;
    }

    @Override
    protected void initViews() {
        initRecyclerView();
    }

    /**
     * Scrolls to the top only when there are items; no data is fetched.
     */
    @Override
    public void refresh() {
        if (!isValid() || adapter == null)
            return;
        int count = adapter.getItemCount();
        if (count > 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }


    @Override
    protected void initData() {
        // Requires the host to be AuthorDetailsActivity, or the cast throws ClassCastException.
        authorId = ((AuthorDetailsActivity) context).getAuthorId();
        onRetry();
    }

    /**
     * Reloads only from the failed state, so coming back to the tab keeps a list already shown.
     */
    @Override
    public void loadData() {
        if(!isValid())
            return;
        if(isFailedShown())
            onRetry();
    }

    @Override
    protected void onRetry() {
        showLoading();
        mNestedScrollView.setVisibility(View.VISIBLE);
        // loadMore makes the same flag test, so both paths draw from one list as long as the flag
        // stays unchanged.
        if (showFocused) {
            api.getPublishedQuestions(authorId, 20, 1, this, (ListCallback<QuestionItemBean>) list -> handleFirstPage(list));
        } else {
            api.getFocusedQuestions(authorId, 20, 1, this, (ListCallback<QuestionItemBean>) list -> handleFirstPage(list));
        }
    }

    /**
     * On success, page one replaces the adapter contents and currentPage becomes 1. A failed check
     * with no more data shows the empty state, and any other failure shows the error state with
     * the server message. Both failure paths reset currentPage to 0 and clear the items.
     */
    private void handleFirstPage(ResponseList<QuestionItemBean> list){
        if(list.check()){
            // The scroll view shown during loading is hidden once items arrive, and stays visible
            // in the empty and failed states.
            mNestedScrollView.setVisibility(View.GONE);
            showContent();
            currentPage=1;
            adapter.setData(list.data);
            updateFooter(list.data);
        }else {
            if (list.hasNoMoreData()) {
                showEmpty();
                setFooterStatus(RefreshFooterView.Status.THE_END);
            } else {
                showFailed();
                ToastUtils.show(list.msg);
            }
            currentPage=0;
            adapter.clear();
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RCAdapter(context);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        BaseItemDecoration decoration = new BaseItemDecoration(DimensionUtils.scaleToPixels(2.0F), false, true, false);
        decoration.setDividerColor(0xffededed);
        mRecyclerView.addItemDecoration(decoration);
        View footerView = RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadMore);
        if (footerView != null) {
            footerView.setBackground(null);
        }
    }

    /**
     * Asks for currentPage + 1, and handleMorePage commits that number only on success, so a
     * failed page is requested again next time. Example: with pages 1 and 2 loaded this asks for
     * 3, and on failure currentPage stays 2.
     */
    private void loadMore() {
        int page = currentPage + 1;
        if (showFocused) {
            api.getPublishedQuestions(authorId, 20, page, this, (ListCallback<QuestionItemBean>) list ->handleMorePage(list,page));
        } else {
            api.getFocusedQuestions(authorId, 20, page, this, (ListCallback<QuestionItemBean>) list ->handleMorePage(list,page));
        }
    }

    private void handleMorePage(ResponseList<QuestionItemBean> list,int page){
        // Ends the footer's loading state whatever the result.
        RefreshHelper.stopRefreshing(mRecyclerView);
        if(list.check()) {
            currentPage = page;
            adapter.addData(list.data);
            updateFooter(list.data);
        }else {
            // When a later page reports no more data, the list ends with THE_END_AUTO_SCROLL; any
            // other failure leaves the footer in ERROR.
            if (list.hasNoMoreData()) {
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        }
    }
    /**
     * A page with fewer than 20 items ends the list. Example: 7 items gives THE_END, while exactly
     * 20 hides the footer so another page can be requested.
     */
    private void updateFooter(List data) {
        if (EmptyUtils.size(data) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }
    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    /**
     * Reloads only on the signed-in user's own page, meaning the session uid equals a non-zero
     * authorId, and only while content is showing.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteQuestion(DeleteQuestionEvent event) {
        if (isValid() && isContentShown() &&
                UserSession.getWeCenterUid() == authorId && authorId != 0) {
            onRetry();
        }
    }

    /**
     * Checks !isFailedShown instead of isContentShown, so a publish also reloads from the empty
     * state, where a first question can then appear.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onAddQuestion(PublishQuestionEvent event) {
        if (isValid() && !isFailedShown() &&
                UserSession.getWeCenterUid() == authorId && authorId != 0) {
            onRetry();
        }
    }

    /**
     * Reloads on a focus change only when showFocused is false, and under the same own-page
     * checks.
     */
    @Event(runOn = ThreadType.MAIN)
    private void focusQuestion(FocusQuestionEvent event) {
        if (isValid() && !isFailedShown()&& !showFocused &&
                UserSession.getWeCenterUid() == authorId && authorId != 0) {
            onRetry();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteAnswer(DeleteAnswerEvent event) {
        updateAnswerCount(event.questionId, false);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddAnswer(PublishAnswerEvent event) {
        updateAnswerCount(event.questionId, true);
    }

    /**
     * Adjusts the answer count of the first row whose question id matches, never going below 0,
     * then redraws that row and stops. Rows that are not QuestionItemBean are skipped.
     */
    private void updateAnswerCount(int questionId, boolean isAdd) {
        if (!isValid() || !isContentShown() || adapter == null)
            return;
        // Question id 0 is ignored here, as it is in onChildClick.
        if (questionId != 0) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                Object object = adapter.getItem(i);
                if (object instanceof QuestionItemBean) {
                    if (((QuestionItemBean) object).question_id == questionId) {
                        if (isAdd) {
                            ((QuestionItemBean) object).answer_count++;
                        } else if (((QuestionItemBean) object).answer_count > 0) {
                            ((QuestionItemBean) object).answer_count--;
                        }
                        adapter.notifyItemChanged(i, "tag");
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Every item must be a QuestionItemBean, since bindHolder and onChildClick cast without checking.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        public RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindHolder(RCViewHolder holder, int position) {
            QuestionItemBean itemBean = (QuestionItemBean) getItem(position);
            holder.itemView.setOnClickListener(this);
            holder.titleText.setText(itemBean.question_content);
            // Both counts go through FormatUtils.formatCount and are joined into one line, follow
            // count first and answer count second.
            holder.infoText.setText(String.format("%s关注  ·  %s回答",
                    FormatUtils.formatCount(itemBean.focus_count),
                    FormatUtils.formatCount(itemBean.answer_count)));
        }

        /**
         * Opens the tapped question's details screen through the shared jumper. An item with
         * question id 0 opens nothing.
         */
        @Override
        protected void onChildClick(RCViewHolder holder, int position, View view) {
            QuestionItemBean itemBean = (QuestionItemBean) getItem(position);
            if (itemBean.question_id != 0) {
                CommunityServices.jumperApi.toQuestionDetails(itemBean.question_id).start(context);
            }
        }

        /**
         * Row view holder. Its layout comes from the ContentLayout annotation, and the matching
         * ViewBinding class fills its two text views.
         */
        @ContentLayout(R.layout.fragment_author_question_recycler_item)
        static class RCViewHolder extends BaseRCViewHolder {

            @BindView(R.id.title_text)
            TextView titleText;
            @BindView(R.id.info_text)
            TextView infoText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }


    }

}
