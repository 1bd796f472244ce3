/*
 * Sends each accepted click on its bound view to two ChangePasswordActivity handlers in turn.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordSecondClickListener extends DebouncingOnClickListener {
  final ChangePasswordActivity_ViewBinding binding;
  final ChangePasswordActivity activity;

  ChangePasswordSecondClickListener(ChangePasswordActivity_ViewBinding binding, ChangePasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
    // The no-argument overload runs after the view-based one on every accepted click, so both
    // handlers fire, always in this order.
    activity.onViewClicked();
  }
}
