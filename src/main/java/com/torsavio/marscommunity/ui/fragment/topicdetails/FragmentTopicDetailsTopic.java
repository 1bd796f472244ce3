/*
 * Shows topics related to one topic as a paged list, 20 per request. onRetry loads page 1 and
 * replaces the adapter data, and loadMoreTopics, fired by the load-more footer, loads currentPage
 * + 1 and appends it. Both set the header count and the footer status from the page returned. Each
 * request calls cancelDisposable before storing its handle in the shared disposable field.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.adapter.TopicDetailsTopicAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

@ContentLayout(value = R.layout.fragment_topic_detials_topic)
public class FragmentTopicDetailsTopic extends BaseFragment {

    @BindView(R.id.fragment_topic_details_topic_text)
    TextView topicText; // 文本

    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView; // RecyclerView

    @BindView(R.id.refresh_recycler)
    View mRecyclerViewParentView;

    TopicDetailsTopicAdapter topicAdapter; // 话题适配器

    private int topicId = 0; // 话题id

    private int currentPage = 0; // 当前页码

    public static FragmentTopicDetailsTopic newInstance(int topicId) {
        Bundle bundle = new Bundle();
        // The key is the class name, and initViews3 reads it back with the same string.
        bundle.putInt("FragmentTopicDetailsTopic", topicId);
        FragmentTopicDetailsTopic fragment = new FragmentTopicDetailsTopic();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        initViews3();
        showEmptyView("~~空空如也~~", true);
    }

    @Override
    protected void initData() {
        super.initData();
        onRetry();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void initViews3() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 12 design units are scaled to pixels, unlike the raw 20 px spacing in the problem
        // list.
        mRecyclerView.addItemDecoration(new BaseItemDecoration(DimensionUtils.scaleToPixels(12.0F), false, false, false));
        // Unlike the problem list, a new adapter is created every time this runs.
        topicAdapter = new TopicDetailsTopicAdapter(getContext());
        mRecyclerView.setAdapter(new RCWrapperAdapter(topicAdapter));
        RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadMoreTopics());
        if (getArguments() != null) {
            topicId = getArguments().getInt("FragmentTopicDetailsTopic");
        }
        // Placeholder shown until a page-1 response succeeds.
        topicText.setText("暂无相关话题");
    }


    @Override
    public void releaseResources() {
        // Nulling the adapter leaves the next initViews3 to build a new one.
        if (topicAdapter != null) {
            topicAdapter.clear();
            topicAdapter = null;
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        cancelDisposable();
        disposable = api.getRelatedTopics(topicId, 1, 20, this, list -> {
            if (list.check()) {
                showContent();
                mRecyclerViewParentView.setVisibility(View.VISIBLE);
                currentPage = 1; // 记录当前页码
                topicAdapter.setData(list.data);
                updateFooterStatus(list.data);
                // Counts only page 1, e.g. a full first page shows "20个相关话题" even when more pages
                // exist.
                topicText.setText(list.data.size() + "个相关话题");
            } else {
                if (list.hasNoMoreData()) {
                    mRecyclerViewParentView.setVisibility(View.GONE);
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    mRecyclerViewParentView.setVisibility(View.GONE);
                    showFailed();
                }
                // Resetting to 0 means the next load-more asks for page 1.
                currentPage = 0; // 记录当前页码
                topicAdapter.clear();
            }
        });
    }

    private void loadMoreTopics() {
        // currentPage changes only when the request succeeds, e.g. at page 1 this asks for 2, and
        // a failure leaves 1 so the next trigger asks for 2 again.
        int savePage = currentPage + 1;
        cancelDisposable();
        disposable = api.getRelatedTopics(topicId, savePage, 20, this, list -> {
            // Called first on every response so the footer's loading state always ends.
            RefreshHelper.stopRefreshing(mRecyclerView);
            if (list.check()) {
                currentPage = savePage;
                topicAdapter.addData(list.data);
                // The count is recomputed from the adapter's total, e.g. 20 + 7 gives "27个相关话题".
                topicText.setText(topicAdapter.getItemCount() + "个相关话题");
                updateFooterStatus(list.data);
            } else {
                if (list.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }


    private void updateFooterStatus(List list) {
        // A page shorter than the 20 requested ends paging with THE_END; a full page sets GONE.
        if (EmptyUtils.size(list) < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }

}
