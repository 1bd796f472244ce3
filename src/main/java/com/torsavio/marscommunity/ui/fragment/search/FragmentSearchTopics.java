/*
 * Shows paged topic search results in a list and keeps each row's follow state in step with
 * app-wide events. search loads page 1 and replaces the list, and the load-more footer calls
 * loadNextPage to append the following page for the keyword the hosting SearchActivity currently
 * holds. Both paths share the page counter and the single disposable, and each new request cancels
 * the one before it. A page shorter than 20 items ends the list. Login and logout re-run the
 * search, and focus events update one matching row in place.
 */
package com.torsavio.marscommunity.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.event.FocusTopicEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.ui.activity.SearchActivity;
import com.torsavio.marscommunity.ui.adapter.SearchRCAdapter;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.torsavio.marscommunity.view.refresh.RefreshFooterView;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.annotation.ContentLayout;
import customer.app_base.EmptyUtils;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.List;

@ContentLayout(value = R.layout.fragment_search_topics)
public class FragmentSearchTopics extends BaseFragment {
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    private SearchRCAdapter adapter;
    /**
     * Number of the last page that loaded successfully: 0 when nothing is loaded, 1 after a
     * successful first search, and raised by loadNextPage only when a page arrives.
     */
    private int page = 0;

    @Override
    protected void initViews() {
        setupRecyclerView();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        // Only refreshes when results are already on screen, so a login before any search does
        // nothing; the re-run search starts again at page 1 and replaces any appended pages.
        if (isValid() && adapter != null && adapter.getItemCount() > 0) {
            String keyword = ((SearchActivity) context).getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        // Logout takes the same path as login; the event argument is not read there, so null is
        // passed.
        onLogin(null);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onFocusTopic(FocusTopicEvent event) {
        // Only topic rows are compared, so other item types in the list are skipped.
        if (isValid() && adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                if (item instanceof SearchTopicItemBean) {
                    SearchTopicItemBean topic = (SearchTopicItemBean) item;
                    if (topic.id == event.topicId) {
                        // The state changes only when the stored flag disagrees with the event.
                        // For example, with is_focus 0 and focus_count 5, a focused event gives 1
                        // and 6, and a repeated event then changes nothing, so duplicates are not
                        // counted twice.
                        if (topic.is_focus == 0 && event.focused) {
                            topic.is_focus = 1;
                            if (topic.detail != null) {
                                topic.detail.focus_count++;
                            }
                            // The "tag" payload marks this as a partial change to the row; how it
                            // is rebound is up to SearchRCAdapter.
                            adapter.notifyItemChanged(i, "tag");
                        } else if (topic.is_focus != 0 && !event.focused) {
                            topic.is_focus = 0;
                            // The decrement is guarded at zero so the shown count never goes
                            // negative.
                            if (topic.detail != null && topic.detail.focus_count > 0) {
                                topic.detail.focus_count--;
                            }
                            adapter.notifyItemChanged(i, "tag");
                        }
                        // Stops at the first matching id, so a later row with the same id is left
                        // unchanged.
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return "FragmentSearchTopics";
    }

    public void search(String keyword) {
        // Does nothing before setupRecyclerView has created the adapter or after the fragment is
        // released.
        if (adapter == null || isReleased()) {
            return;
        }
        // An empty keyword resets to the empty state and cancels any request in flight, so a late
        // response cannot refill the cleared list.
        if (TextUtils.isEmpty(keyword)) {
            page = 0;
            showEmpty();
            adapter.clear();
            setFooterStatus(RefreshFooterView.Status.THE_END);
            cancelDisposable();
            return;
        }
        showLoading();
        // Cancelling first keeps a response for an older keyword from overwriting the new results.
        cancelDisposable();
        // Page size 20 here matches the threshold in updateFooter.
        disposable = api.searchTopics(20, 1, keyword, "topics", this, result -> {
            if (result.check()) {
                showContent();
                page = 1;
                adapter.setData(result.data);
                updateFooter(result.data);
            } else {
                // No data on the first page means no results, so the empty view and end footer are
                // shown; any other failure shows the failed view, whose retry runs onRetry.
                if (result.hasNoMoreData()) {
                    showEmpty();
                    setFooterStatus(RefreshFooterView.Status.THE_END);
                } else {
                    showFailed();
                }
                // Both failure branches reset page to 0, so the next loadNextPage would ask for
                // page 1.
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

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchRCAdapter(context);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        mRecyclerView.addItemDecoration(new SearchItemDecoration(adapter));
        // 加载更多
        View moreView = RefreshHelper.addLoadMoreFooter(mRecyclerView, () -> loadNextPage(), R.layout.fragment_search_footer_item);
        TextView textView = (TextView) moreView.findViewById(R.id.refresh_footer_the_end_view);
        textView.setText("暂无更多相关话题~");
    }

    private void loadNextPage() {
        // page is updated only on success, so after a failure the footer asks for the same page
        // again.
        int nextPage = page + 1;
        cancelDisposable();
        String keyword = ((SearchActivity) context).getKeyword();
        disposable = api.searchTopics(20, nextPage, keyword, "topics", this, result -> {
            if (result.check()) {
                page = nextPage;
                adapter.addData(result.data);
                updateFooter(result.data);
            } else {
                // An empty next page ends the list; any other error leaves the loaded pages and
                // page unchanged and shows the footer's error state.
                if (result.hasNoMoreData()) {
                    setFooterStatus(RefreshFooterView.Status.THE_END_AUTO_SCROLL);
                } else {
                    setFooterStatus(RefreshFooterView.Status.ERROR);
                }
            }
        });
    }

    /**
     * A short page ends the list. For example, 13 items set THE_END, while exactly 20 hide the
     * footer so another load can run; if that next page is empty, loadNextPage's no-more-data
     * branch ends the list.
     */
    private void updateFooter(List list) {
        int count = EmptyUtils.size(list);
        if (count < 20) {
            setFooterStatus(RefreshFooterView.Status.THE_END);
        } else {
            setFooterStatus(RefreshFooterView.Status.GONE);
        }
    }

    private void setFooterStatus(RefreshFooterView.Status status) {
        RefreshHelper.setFooterStatus(mRecyclerView, status);
    }
}
