/*
 * Hands each click on its bound view, with the view, to LoginActivity.onViewClicked(View).
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginThirdClickListener extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;
  final LoginActivity activity;

  LoginThirdClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Reached only for accepted clicks; the base class drops taps arriving too soon after the last.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
