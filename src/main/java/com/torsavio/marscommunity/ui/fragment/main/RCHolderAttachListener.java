/*
 * Ties a hot-charts holder's line check to window attachment. Attaching cancels any earlier check
 * and then schedules a new one through the adapter. Detaching only cancels it.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.view.View;

class RCHolderAttachListener implements View.OnAttachStateChangeListener {
  final FragmentHotCharts.RCAdapter.RCViewHolder holder;

  final FragmentHotCharts.RCAdapter adapter;

  RCHolderAttachListener(FragmentHotCharts.RCAdapter adapter, FragmentHotCharts.RCAdapter.RCViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    adapter.cancelLineCheck(holder);
    adapter.scheduleLineCheck(holder);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    adapter.cancelLineCheck(holder);
  }
}
