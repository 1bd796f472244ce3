package com.torsavio.marscommunity.ui.adapter;

import android.view.View;

/**
 * Detaching repeats the recommendation-reason post but does not reload the image. Only attaching
 * reloads the selected image.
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
        adapter.postShowRecommendationReason(holder);
        adapter.loadSelectedImage(holder);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        adapter.postShowRecommendationReason(holder);
    }
}
