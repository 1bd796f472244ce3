/*
 * Copies the confirm-password field into ChangePasswordActivity.confirmPassword after every edit,
 * trimmed, so the activity holds the latest value without reading the view.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPasswordWatcher implements TextWatcher {
  final ChangePasswordActivity activity;

  ConfirmPasswordWatcher(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Inner spaces stay: " a b " becomes "a b".
    activity.confirmPassword = s.toString().trim();
  }
}
