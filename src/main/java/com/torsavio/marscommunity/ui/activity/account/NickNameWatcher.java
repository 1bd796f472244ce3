/*
 * Stores the trimmed text of a field after each edit, in AssociatedAccountActivity.nickName or in
 * RegisterFindPasswordActivity.confirmPassword, depending on which constructor built the watcher.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

class NickNameWatcher implements TextWatcher {
  private AssociatedAccountActivity associatedAccountActivity;
  private RegisterFindPasswordActivity registerFindPasswordActivity;

  NickNameWatcher(AssociatedAccountActivity activity) {
    this.associatedAccountActivity = activity;
  }

  NickNameWatcher(RegisterFindPasswordActivity activity) {
    this.registerFindPasswordActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    String text = s.toString().trim();
    // Each constructor sets only one of the two references, so at most one of these branches runs;
    // passing null to the constructor makes the watcher write nothing.
    if (associatedAccountActivity != null) {
      associatedAccountActivity.nickName = text;
    }
    if (registerFindPasswordActivity != null) {
      registerFindPasswordActivity.confirmPassword = text;
    }
  }
}
