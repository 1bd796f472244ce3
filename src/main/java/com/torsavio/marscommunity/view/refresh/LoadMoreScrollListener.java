/*
 * Turns RecyclerView scrolling into load-more requests by putting the footer into LOADING and then
 * calling the listener's onLoadMore.
 */
package com.torsavio.marscommunity.view.refresh;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final OnLoadMoreListener listener;

    LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy < 0 means scrolling back up. Once LOADING is set below, canLoadMore turns false, so
        // later scroll steps stop here until the footer goes back to GONE or ERROR.
        if (dy < 0 || !RefreshHelper.shouldLoadMore(recyclerView)) {
            return;
        }
        RefreshFooterView footerView = RefreshHelper.findFooterView(recyclerView);
        footerView.updateStatus(RefreshFooterView.Status.LOADING);
        listener.onLoadMore();
    }
}
