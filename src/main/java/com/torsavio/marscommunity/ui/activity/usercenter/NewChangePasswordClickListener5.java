/*
 * Forwards a click to NewChangePasswordActivity.onViewClicked with the clicked view. The
 * ButterKnife base class drops repeat clicks that arrive before it re-enables itself, so fast
 * double taps trigger one call.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewChangePasswordClickListener5 extends DebouncingOnClickListener {
  final NewChangePasswordActivity_ViewBinding binding;

  final NewChangePasswordActivity activity;

  NewChangePasswordClickListener5(NewChangePasswordActivity_ViewBinding binding,
      NewChangePasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
