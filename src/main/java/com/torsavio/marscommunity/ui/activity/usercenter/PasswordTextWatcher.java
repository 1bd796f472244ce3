/*
 * Stores the trimmed text of a field in SettingPasswordActivity.password after each edit; the
 * before and during callbacks do nothing.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
  final SettingPasswordActivity activity;

  PasswordTextWatcher(SettingPasswordActivity activity) {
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
    // Trimming means a field holding only spaces is stored as an empty string.
    activity.password = s.toString().trim();
  }
}
