/*
 * Forwards a click to SettingPasswordActivity.onViewClicked with the clicked view. The ButterKnife
 * base class drops repeat clicks that arrive before it re-enables itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingPasswordClickListener4 extends DebouncingOnClickListener {
  final SettingPasswordActivity_ViewBinding binding;

  final SettingPasswordActivity activity;

  SettingPasswordClickListener4(SettingPasswordActivity_ViewBinding binding,
      SettingPasswordActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
