/*
 * Shows a paged list of recommended items and keeps the counts on loaded answers in step with
 * events raised elsewhere. initViews builds the recycler view, its adapter and the pull-to-refresh
 * and load-more hooks. initData calls onRetry, which loads page 1 of 20 items while the loading
 * state is shown. Pull-to-refresh reloads page 1, the load-more footer requests currentPage + 1,
 * and every success sets the footer from the size of the returned list. The event handlers scan
 * the adapter for the first item whose answer matches the event's id and change only that item.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.RecommendItemBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.DeleteAnswerEvent;
import com.torsavio.marscommunity.event.DeleteCommentEvent;
import com.torsavio.marscommunity.event.ThumbUpAnswerEvent;
import com.torsavio.marscommunity.ui.adapter.RecommendRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.List;

/**
 * 推荐的列表
 */
@ContentLayout(R.layout.fragment_recommendations)
public class FragmentRecommendations extends BaseFragment {
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;

    private RecommendRCAdapter recommendAdapter;
    /**
     * Last page loaded successfully; 0 means nothing is loaded. Only success callbacks advance it,
     * so a load-more after a failure asks for the same page again.
     */
    private int currentPage = 0;

    @Override
    protected void initViews() {
        setupRecyclerView();
        showEmptyView("暂无推荐，点击刷新", true);
    }

    /**
     * Thumbing up adds 1 to agree_count. Undoing subtracts 1 but never goes below 0, and at 0 it
     * sends no notify. Only the first matching item is changed.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onThumbUpAnswer(ThumbUpAnswerEvent event) {
        if (!isValid() || recommendAdapter == null) return;
        int count = recommendAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object o = recommendAdapter.getItem(i);
            if (o instanceof RecommendItemBean) {
                RecommendItemBean recommendItemBean = (RecommendItemBean) o;
                if (recommendItemBean.answer_info != null && recommendItemBean.answer_info.answer_id == event.answerId) {
                    if (event.thumbedUp) {
                        recommendItemBean.answer_info.agree_count++;
                        // The "tag" payload is passed to the adapter's bind call, so the row can
                        // be updated partially instead of fully rebound.
                        recommendAdapter.notifyItemChanged(i, "tag");
                    } else {
                        if (recommendItemBean.answer_info.agree_count > 0) {
                            recommendItemBean.answer_info.agree_count--;
                            recommendAdapter.notifyItemChanged(i, "tag");
                        }
                    }
                    break;
                }
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onAddComment(AddCommentEvent event) {
        updateCommentCount(event.answerId, true);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onDeleteComment(DeleteCommentEvent event) {
        updateCommentCount(event.answerId, false);
    }

    /**
     * Shared by the add and delete comment events: it adds 1, or subtracts 1 with a floor of 0.
     * Unlike the thumb handler, it notifies even when the count was already 0. Example: a count of
     * 0 and a delete event leave 0, yet the row is still rebound.
     */
    private void updateCommentCount(int answerId, boolean isAdd) {
        if (!isValid() || recommendAdapter == null) return;
        int count = recommendAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object o = recommendAdapter.getItem(i);
            if (o instanceof RecommendItemBean) {
                RecommendItemBean recommendItemBean = (RecommendItemBean) o;
                if (recommendItemBean.answer_info != null && recommendItemBean.answer_info.answer_id == answerId) {
                    if (isAdd) {
                        recommendItemBean.answer_info.comment_count++;
                    } else {
                        if (recommendItemBean.answer_info.comment_count > 0) {
                            recommendItemBean.answer_info.comment_count--;
                        }
                    }
                    recommendAdapter.notifyItemChanged(i, "tag");
                    break;
                }
            }
        }
    }

    /**
     * Instead of removing the matching row, this reloads page 1, replaces the whole list and sets
     * currentPage to 1. The loop only checks that the deleted answer is among the loaded items. If
     * the reload fails, the list and footer stay as they were.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onDeleteAnswer(DeleteAnswerEvent event) {
        if (!isValid() || recommendAdapter == null) return;
        int count = recommendAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object o = recommendAdapter.getItem(i);
            if (o instanceof RecommendItemBean) {
                RecommendItemBean recommendItemBean = (RecommendItemBean) o;
                if (recommendItemBean.answer_info != null && recommendItemBean.answer_info.answer_id == event.answerId) {
                    api.getRecommendedItems(20, 1, this, response -> {
                        if (response.check()) {
                            currentPage = 1;
                            recommendAdapter.setData(response.data);
                            updateFooterByCount(response.data);
                        }
                    });
                    break;
                }
            }
        }
    }


    @Override
    protected void initData() {
        onRetry();
    }

    /**
     * A full reload behind the loading state. On success it shows the content and replaces the
     * list. A no-more-data reply shows the empty state with the end footer; any other failure
     * shows the failed state and toasts the message. Both failure paths clear the list and reset
     * currentPage to 0, so the next load-more asks for page 1.
     */
    @Override
    protected void onRetry() {
        showLoading();
        api.getRecommendedItems(20, 1, this, response -> {
            if (response.check()) {
                showContent();
                currentPage = 1;
                recommendAdapter.setData(response.data);
                updateFooterByCount(response.data);
            } else {
                if (response.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                    ToastUtils.show(response.msg);
                }
                currentPage = 0;
                recommendAdapter.clear();
            }
        });
    }

    /**
     * Pull-to-refresh stops the spinner first, whatever the result. If the reply equals what the
     * adapter already holds, the list, page and footer are left alone, but the toast still
     * appears.
     */
    private void refreshData() {
        api.getRecommendedItems(20, 1, this, response -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (response.check()) {
                if (!RefreshHelper.isSameData(recommendAdapter, response.data)) {
                    currentPage = 1;
                    recommendAdapter.setData(response.data);
                    updateFooterByCount(response.data);
                }
                ToastUtils.show("推荐已更新");
            } else {
                ToastUtils.show(response.msg);
            }
        });
    }

    private void loadMoreData() {
        // page is fixed before the request, so currentPage moves only when that exact page
        // arrives. A no-more-data reply marks the end of the list, and any other failure shows the
        // footer's error state.
        final int page = currentPage + 1;
        api.getRecommendedItems(20, page, this, response -> {
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (response.check()) {
                currentPage = page;
                recommendAdapter.addData(response.data);
                updateFooterByCount(response.data);
            } else {
                if (response.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * 20 matches the page size every request here asks for, and a shorter page is taken as the
     * last one. Example: 13 items give THE_END. Exactly 20 give GONE, so load-more stays possible
     * even if the next page turns out to be empty.
     */
    private void updateFooterByCount(List list) {
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        recommendAdapter = new RecommendRCAdapter(context, getHandler());
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(recommendAdapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.addItemDecoration(new BaseItemDecoration(DimensionUtils.scaleToPixels(18.0F), true, false, false));
        RefreshHelper.setRefreshListener(mRecyclerView, this::refreshData);
        RefreshHelper.addLoadMoreFooter(mRecyclerView, this::loadMoreData);
    }

    @Override
    protected String getPageName() {
        return "FragmentRecommendations";
    }

    @Override
    protected void releaseResources() {
    }
}
