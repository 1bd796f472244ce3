/*
 * Forwards a click to ChangePersonalBriefActivity.onViewClicked with the clicked view. The
 * ButterKnife base class drops repeat clicks that arrive before it re-enables itself, so fast
 * double taps trigger one call.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePersonalBriefClickListener2 extends DebouncingOnClickListener {
  final ChangePersonalBriefActivity_ViewBinding binding;

  final ChangePersonalBriefActivity activity;

  ChangePersonalBriefClickListener2(ChangePersonalBriefActivity_ViewBinding binding,
      ChangePersonalBriefActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
