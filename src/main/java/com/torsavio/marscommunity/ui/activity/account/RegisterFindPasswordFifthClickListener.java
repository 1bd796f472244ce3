/*
 * Handles clicks on the confirm button that RegisterFindPasswordActivity_ViewBinding wires up,
 * forwarding the view to RegisterFindPasswordActivity.onViewClicked(View).
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterFindPasswordFifthClickListener extends DebouncingOnClickListener {
  final RegisterFindPasswordActivity_ViewBinding binding;
  final RegisterFindPasswordActivity activity;

  RegisterFindPasswordFifthClickListener(RegisterFindPasswordActivity_ViewBinding binding,
      RegisterFindPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Runs only for clicks the debouncing base class accepts, so rapid repeated taps are dropped.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
