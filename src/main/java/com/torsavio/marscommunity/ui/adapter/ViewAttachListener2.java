package com.torsavio.marscommunity.ui.adapter;

import android.view.View;

/**
 * Attaching cancels any pending place-view update and posts a new one; detaching only cancels it.
 */
class ViewAttachListener2 implements View.OnAttachStateChangeListener {

    final RecommendRCAdapter adapter; // External adapter class reference
    final RecommendRCAdapter.RCViewHolder holder;

    ViewAttachListener2(RecommendRCAdapter adapter, RecommendRCAdapter.RCViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        adapter.cancelPendingUpdate(holder);
        adapter.postPlaceViewUpdate(holder);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        adapter.cancelPendingUpdate(holder);
    }
}
