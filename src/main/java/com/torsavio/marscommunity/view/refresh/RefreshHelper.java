/*
 * Static glue between SwipeToLoadLayout, the wrapping RecyclerView adapter and RefreshFooterView.
 * Pull-to-refresh is wired through the list's direct SwipeToLoadLayout parent. Load-more works
 * differently: addLoadMoreFooter adds a footer and a scroll listener, shouldLoadMore decides when
 * that listener fires, and callers report page results back through setFooterStatus and
 * stopRefreshing. isSameData lets callers tell whether newly fetched data repeats what the adapter
 * already holds.
 */
package com.torsavio.marscommunity.view.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;

import java.util.List;

public class RefreshHelper {

    public static void setRefreshListener(View container, OnRefreshListener refreshListener) {
        SwipeToLoadLayout layout = findSwipeLayout(container);
        if (layout == null) {
            return;
        }
        layout.setOnRefreshListener(refreshListener);
        // Refresh is only ever switched on here. Passing null clears the listener but leaves
        // refresh enabled, which matters because SwipeToLoadLayoutEx starts with refresh disabled.
        if (refreshListener != null) {
            layout.setRefreshEnabled(true);
        }
    }

    public static View addLoadMoreFooter(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        return addLoadMoreFooter(recyclerView, loadMoreListener, R.layout.refresh_footer);
    }

    public static View addLoadMoreFooter(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener, int layoutResId) {
        if (recyclerView == null || loadMoreListener == null) {
            return null;
        }
        // Inflated with the list as parent but not attached, so the layout params come from the
        // RecyclerView while the wrapper adapter adds the view itself.
        View footerView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        RecyclerWrapperHelper.addFooterView(recyclerView, footerView);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(loadMoreListener));
        return footerView;
    }

    public static void stopRefreshing(RecyclerView recyclerView) {
        final SwipeToLoadLayout layout = findSwipeLayout(recyclerView);
        if (layout == null) {
            return;
        }
        if (layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
    }

    public static void setFooterStatus(RecyclerView recyclerView, RefreshFooterView.Status status) {
        RefreshFooterView footerView = findFooterView(recyclerView);
        if (footerView != null) {
            boolean statusChanged = footerView.updateStatus(status);
            // Relayout happens only when a visibility actually flipped, so repeated calls with the
            // same status trigger no relayout.
            if (statusChanged) {
                recyclerView.requestLayout();
            }
            // After an error or an auto-scroll end, the list scrolls so the new footer message
            // comes into view.
            if (statusChanged && (status == RefreshFooterView.Status.ERROR || status == RefreshFooterView.Status.THE_END_AUTO_SCROLL)) {
                scrollToBottom(recyclerView);
            }
        }
    }

    private static SwipeToLoadLayout findSwipeLayout(View target) {
        if (target == null) {
            return null;
        }
        // Only the direct parent is checked; a SwipeToLoadLayout higher up the tree is not found.
        ViewParent parent = target.getParent();
        if (parent == null) {
            return null;
        }
        if (!(parent instanceof SwipeToLoadLayout)) {
            return null;
        }
        return (SwipeToLoadLayout) parent;
    }

    public static RefreshFooterView findFooterView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        // The wrapper's footer comes back through RecyclerWrapperHelper.getHeaderView, and
        // anything that is not a RefreshFooterView yields null.
        View headerView = RecyclerWrapperHelper.getHeaderView(recyclerView);
        if (headerView == null) {
            return null;
        }
        if (!(headerView instanceof RefreshFooterView)) {
            return null;
        }
        return (RefreshFooterView) headerView;
    }

    static boolean shouldLoadMore(RecyclerView recyclerView) {
        int scrollState = recyclerView.getScrollState();
        // An idle state means the scroll event did not come from a drag, fling or smooth scroll,
        // for example one caused by a layout pass, so no page is requested.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        RefreshFooterView footerView = findFooterView(recyclerView);
        if (footerView == null || !footerView.canLoadMore()) {
            return false;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager.getChildCount() <= 1) {
            // 只有一个子view（如空view）时不加载更多
            return false;
        }
        int lastChildViewPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(
                recyclerView.getChildCount() - 1));
        if (lastChildViewPosition < 0){
            return false;
        }
        // With 20 items including the footer, the last attached child must be at position 18 or
        // 19. At 17, 17 + 2 = 19 < 20 and nothing loads.
        return lastChildViewPosition + 2 >= layoutManager.getItemCount();
    }

    private static void scrollToBottom(RecyclerView recyclerView) {
        recyclerView.post(() -> {
            // Posted so it runs after the requested relayout. The last index includes the footer,
            // and an empty adapter gives -1, which skips the scroll.
            int offset = recyclerView.getAdapter().getItemCount() - 1;
            if (offset >= 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offset, 0);
                } else {
                    recyclerView.scrollToPosition(offset);
                }
            }
        });
    }

    public static boolean isSameData(BaseRCAdapter adapter, List newData) {
        int oldSize = adapter.getItemCount();
        int newSize = newData.size();
        // Returns true when newData is no longer than the adapter and matches its first items one
        // by one. For example, old [a, b, c] against new [a, b] counts as the same, and an empty
        // newData always does.
        if (newSize > oldSize) {
            return false;
        }
        for (int i = 0; i < newSize; i++) {
            Object oldItem = adapter.getItem(i);
            Object newItem = newData.get(i);
            // Two nulls count as equal; otherwise equals decides.
            if (oldItem == null && newItem == null) {
                continue;
            }
            if (oldItem == null || newItem == null) {
                return false;
            }
            if (!oldItem.equals(newItem)) {
                return false;
            }
        }
        return true;
    }
}
