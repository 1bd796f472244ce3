/*
 * Sends confirm-button clicks of LoginJudgeDialog to its ConfirmListener; if none is set, the
 * click does nothing.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

class LoginJudgeDialogClickListener implements View.OnClickListener {
  final LoginJudgeDialog dialog;

  LoginJudgeDialogClickListener(LoginJudgeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.confirmListener != null) {
      dialog.confirmListener.onConfirm();
    }
  }
}
