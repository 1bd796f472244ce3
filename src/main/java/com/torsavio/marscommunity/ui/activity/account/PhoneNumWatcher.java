/*
 * Stores the trimmed text of a phone field after each edit in a login, associated-account or
 * associated-existing-account activity, depending on which constructor built the watcher.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumWatcher implements TextWatcher {
  private LoginActivity loginActivity;
  private AssociatedAccountActivity associatedAccountActivity;
  private AssociatedExistAccountActivity associatedExistAccountActivity;

  PhoneNumWatcher(LoginActivity activity) {
    this.loginActivity = activity;
  }

  PhoneNumWatcher(AssociatedAccountActivity activity) {
    this.associatedAccountActivity = activity;
  }

  PhoneNumWatcher(AssociatedExistAccountActivity activity) {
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
    // The text is trimmed once, so leading or trailing spaces never reach the activity.
    String text = s.toString().trim();
    if (loginActivity != null) {
      loginActivity.phoneNum = text;
    }
    if (associatedAccountActivity != null) {
      associatedAccountActivity.phoneNum = text;
    }
    // This activity's field is named phoneNumber, not phoneNum like the other two. Only one of the
    // three references is set per watcher.
    if (associatedExistAccountActivity != null) {
      associatedExistAccountActivity.phoneNumber = text;
    }
  }
}
