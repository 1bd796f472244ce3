/*
 * Forwards a click to AccountSecurityActivity.onViewClicked with the clicked view. The ButterKnife
 * base class drops repeat clicks that arrive before it re-enables itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSecurityClickListener1 extends DebouncingOnClickListener {
  final AccountSecurityActivity_ViewBinding binding;

  final AccountSecurityActivity activity;

  AccountSecurityClickListener1(AccountSecurityActivity_ViewBinding binding,
      AccountSecurityActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
