/*
 * Shows the question results of a search in a recycler list with a load-more footer.
 * search(keyword) starts again from the first page and replaces the list, while the footer's
 * callback, loadNextPage, asks for the page after `page` and appends to the list. Both paths
 * cancel any pending request first and keep the new one in `disposable`, so only the latest
 * request can update the list, the page counter or the footer. updateFooter uses the size of each
 * returned page to decide whether another page can exist. initViews must run before search; until
 * it does, adapter is null and search returns without doing anything.
 */
package com.torsavio.marscommunity.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.activity.SearchActivity;
import com.torsavio.marscommunity.ui.adapter.SearchRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.EmptyUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

/**
 * Question tab of the search screen, paged like the user and topic tabs.
 */
@ContentLayout(R.layout.fragment_search_results)
public class FragmentSearchQuestions extends BaseFragment {
    private MyRecyclerView mRecyclerView;

    private SearchRCAdapter adapter;
    /**
     * The last page shown successfully. 0 means nothing is loaded, so the next load asks for page
     * 1.
     */
    private int page = 0;

    @Override
    protected void initViews() {
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchRCAdapter(context);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        mRecyclerView.addItemDecoration(new SearchItemDecoration(adapter));
        // The footer calls loadNextPage when the list reaches it.
        View moreView = RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadNextPage(), R.layout.fragment_search_footer_item);
        TextView textView = (TextView) moreView.findViewById(R.id.refresh_footer_the_end_view);
        textView.setText("暂无更多相关问题~");
    }

    @Override
    protected String getPageName() {
        return "FragmentSearchQuestions";
    }

    public void search(String keyword) {
        // Calls made before initViews or after release are ignored.
        if (adapter == null || isReleased()) {
            return;
        }
        // Drops any pending first-page or next-page request, so its late result cannot overwrite
        // this search.
        cancelDisposable();
        // An empty keyword clears the list and ends the footer without calling the API.
        if (TextUtils.isEmpty(keyword)) {
            page = 0;
            showEmpty();
            adapter.clear();
            setFooterStatus(RefreshFooterView.Status.THE_END);
            return;
        }
        showLoading();
        // Asks for 20 items from page 1. updateFooter uses the same 20 to judge whether the page
        // was full.
        disposable = api.searchQuestions(20, 1, keyword, "questions", this, result -> {
            if (result.check()) {
                showContent();
                page = 1;
                adapter.setData(result.data);
                updateFooter(result.data);
            } else {
                // On the first page, "no more data" means there are no matches at all, so the
                // empty state is shown rather than the failure state.
                if (result.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                // The list is reset in both branches, so a later loadNextPage asks for page 1
                // again.
                page = 0;
                adapter.clear();
            }
        });
    }

    @Override
    protected void onRetry() {
        ((SearchActivity) context).refreshSearchResults();
    }

    @Override
    protected void releaseResources() {

    }

    private void loadNextPage() {
        // page moves forward only on success, so a page that failed is asked for again on the next
        // load.
        int nextPage = page + 1;
        cancelDisposable();
        // The keyword comes from the activity, not from the last call to search.
        String keyword = ((SearchActivity) context).getKeyword();
        disposable = api.searchQuestions(20, nextPage, keyword, "questions", this, result -> {
            if (result.check()) {
                page = nextPage;
                adapter.addData(result.data);
                updateFooter(result.data);
            } else if (result.hasNoMoreData()) {
                setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
            } else {
                setFooterStatus(RefreshFooterView.Status.ERROR);
            }
        });
    }

    private void updateFooter(List list) {
        // Example: 20 items means the page was full and more may follow, so the footer is hidden;
        // 7 items means this was the last page.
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
