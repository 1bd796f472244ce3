/*
 * Caps the brief editor at the activity's maxLength, updates its length counter and copies the
 * trimmed text into the activity's brief field.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePersonalBriefTextWatcher implements TextWatcher {
  private CharSequence text;

  private int selectionStart;

  private int selectionEnd;

  final ChangePersonalBriefActivity activity;

  ChangePersonalBriefTextWatcher(ChangePersonalBriefActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Android calls this before afterTextChanged, which reads text, so text is set by the time it
    // is used.
    text = s;
  }

  @Override
  public void afterTextChanged(Editable s) {
    /** 得到长度 * */
    int number = s.length();
    activity.mEditSize.setText(number+"/"+activity.maxLength);
    selectionStart = activity.mEdit.getSelectionStart();
    selectionEnd = activity.mEdit.getSelectionEnd();
    // Over the limit, one character before the cursor is removed: with maxLength 10, typing an
    // eleventh character at the end gives selection 11 to 11, so delete(10, 11) drops it; the edit
    // re-enters this watcher, which refreshes the counter.
    if (text.length() > activity.maxLength) {
      s.delete(selectionStart - 1, selectionEnd);
      int tempSelection = selectionEnd;
      activity.mEdit.setSelection(tempSelection);

      activity.brief = s.toString().trim();

    } else {
      activity.brief = s.toString().trim();
    }

  }
}
