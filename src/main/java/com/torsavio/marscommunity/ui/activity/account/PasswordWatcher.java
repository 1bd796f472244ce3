/*
 * Stores the trimmed text of a password field after each edit in the password field of a login,
 * associated-account or associated-existing-account activity. Which activity receives it depends
 * on the constructor that was used.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {
  private LoginActivity loginActivity;
  private AssociatedAccountActivity associatedAccountActivity;
  private AssociatedExistAccountActivity associatedExistAccountActivity;

  PasswordWatcher(LoginActivity activity) {
    this.loginActivity = activity;
  }

  PasswordWatcher(AssociatedAccountActivity activity) {
    this.associatedAccountActivity = activity;
  }

  PasswordWatcher(AssociatedExistAccountActivity activity) {
    this.associatedExistAccountActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The text is trimmed once and then written to whichever activity reference is set.
    String text = s.toString().trim();
    // Each constructor sets exactly one of the three references, so at most one assignment runs
    // per edit. None runs if the constructor was given null.
    if (loginActivity != null) {
      loginActivity.password = text;
    }
    if (associatedAccountActivity != null) {
      associatedAccountActivity.password = text;
    }
    if (associatedExistAccountActivity != null) {
      associatedExistAccountActivity.password = text;
    }
  }
}
