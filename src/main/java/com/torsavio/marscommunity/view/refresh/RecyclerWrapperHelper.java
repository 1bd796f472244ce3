/*
 * Static helpers that reach through a RecyclerView to its adapter when that adapter is an
 * RCWrapperAdapter. They add header or footer views, fetch the wrapper's footer view, and turn
 * adapter positions into data positions. With a null list or view, or any other adapter type, they
 * do nothing, return null, or fall back to the raw adapter position.
 */
package com.torsavio.marscommunity.view.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter;

public class RecyclerWrapperHelper {
    public static void addHeaderView(RecyclerView recyclerView, View headerView) {
        if (recyclerView == null || headerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            ((RCWrapperAdapter) adapter).addHeaderView(headerView);
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View footerView) {
        if (recyclerView == null || footerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            ((RCWrapperAdapter) adapter).addFooterView(footerView);
        }
    }

    public static View getHeaderView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Returns the wrapper's footer view, which RefreshHelper.findFooterView depends on to
        // locate the RefreshFooterView.
        if (adapter instanceof RCWrapperAdapter) {
            return ((RCWrapperAdapter) adapter).getFooterView();
        }
        return null;
    }

    public static int getRealPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || !(adapter instanceof RCWrapperAdapter)) {
            return holder.getAdapterPosition();
        }

        // Headers come before the data in the wrapper, so their count is subtracted: with 2
        // headers, adapter position 5 becomes data position 3.
        int headersCount = ((RCWrapperAdapter) adapter).getHeadersCount();
        if (headersCount > 0) {
            return holder.getAdapterPosition() - headersCount;
        } else {
            return holder.getAdapterPosition();
        }
    }
}
