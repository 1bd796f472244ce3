// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout), which no registry
// here serves. Built on the support library's SwipeRefreshLayout: pulling down, or setRefreshing(true),
// starts a refresh and fires the OnRefreshListener; setRefreshing(false) ends it. setLoadingMore(true)
// fires the OnLoadMoreListener. A SwipeRefreshHeaderLayout child is taken out of the layout (the
// platform spinner is drawn instead) and told when a refresh starts and ends.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private com.aspsine.swipetoloadlayout.OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private SwipeRefreshHeaderLayout header;
    private boolean loadingMore;

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        super.setOnRefreshListener(this::notifyRefresh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) {
                header = (SwipeRefreshHeaderLayout) child;
                removeViewAt(i);
            }
        }
    }

    public void setOnRefreshListener(com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean starting = refreshing && !isRefreshing();
        boolean ending = !refreshing && isRefreshing();
        super.setRefreshing(refreshing);
        if (starting) {
            notifyRefresh();
        } else if (ending && header != null) {
            header.onComplete();
            header.onReset();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean starting = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (starting && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void notifyRefresh() {
        if (header != null) {
            header.onPrepare();
            header.onRefresh();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
