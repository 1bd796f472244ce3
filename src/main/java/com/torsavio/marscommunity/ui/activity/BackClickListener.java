/*
 * Routes clicks on the topic details back image to TopicDetailsActivity.onViewClicked through the
 * debouncing base class; the binding reference is stored but never read here.
 */
package com.torsavio.marscommunity.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final TopicDetailsActivity activity;
  final TopicDetailsActivity_ViewBinding binding;

  BackClickListener(TopicDetailsActivity_ViewBinding binding, TopicDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
