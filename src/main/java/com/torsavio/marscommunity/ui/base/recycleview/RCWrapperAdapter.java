/*
 * Wraps another adapter and places fixed header and footer views around its rows. An observer
 * registered at construction re-issues each inner change, shifted past the headers. Header and
 * footer view types are taken from two ranges of negative ints, which is how onCreateViewHolder
 * tells them from inner types.
 */
package com.torsavio.marscommunity.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the inner adapter's rows, then footer views. Callers change and notify
 * the inner adapter; every change is passed on here, shifted by the headers.
 */
public class RCWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE / 2 + j. An inner type inside
     * either range would be taken for a header or footer.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public RCWrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new ForwardingObserver());
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // The new header is the last one in the header block, so its position is size - 1.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // getItemCount already includes the new footer, so the footer lands at the last position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The first footer, the load-more footer.
     */
    public View getFooterView() {
        // Returns null when no footer has been added.
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + inner.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 headers, 5 inner rows and 1 footer: position 1 gives HEADER_TYPE +
        // 1, position 7 gives FOOTER_TYPE + 0, and position 3 gives the inner type of row 1.
        int innerPosition = position - headerViews.size();
        if (innerPosition < 0) {
            return HEADER_TYPE + position;
        }
        if (innerPosition >= inner.getItemCount()) {
            return FOOTER_TYPE + innerPosition - inner.getItemCount();
        }
        return inner.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type minus the range base is the index into the header list, and below into the
        // footer list.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerViews.size()) {
            return new FixedViewHolder(headerViews.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - FOOTER_TYPE));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they were added and need no binding.
        if (!(holder instanceof FixedViewHolder)) {
            // Subtracting the header count turns the wrapper position into the inner row index.
            inner.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FixedViewHolder)) {
            inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
        }
    }

    /**
     * Holds a header or footer view so onBindViewHolder can recognise it and skip binding.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, with 2 headers, an inner change at row 0 is sent out as position 2.
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Each moved item is reported as its own single move, shifted by the header count.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headerViews.size() + i, toPosition + headerViews.size() + i);
            }
        }
    }
}
