/*
 * Relays each click on its bound view to ChangePasswordActivity.onViewClicked(View), with the
 * clicked view.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordFifthClickListener extends DebouncingOnClickListener {
  final ChangePasswordActivity_ViewBinding binding;
  final ChangePasswordActivity activity;

  ChangePasswordFifthClickListener(ChangePasswordActivity_ViewBinding binding, ChangePasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * DebouncingOnClickListener calls this only for accepted clicks, so rapid repeated taps never
   * reach the activity.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
