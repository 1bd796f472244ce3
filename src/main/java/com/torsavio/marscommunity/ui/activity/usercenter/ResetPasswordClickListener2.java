/*
 * Forwards a click to ResetPasswordActivity.onViewClicked with the clicked view. The ButterKnife
 * base class drops repeat clicks that arrive before it re-enables itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordClickListener2 extends DebouncingOnClickListener {
  final ResetPasswordActivity_ViewBinding binding;

  final ResetPasswordActivity activity;

  ResetPasswordClickListener2(ResetPasswordActivity_ViewBinding binding,
      ResetPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
