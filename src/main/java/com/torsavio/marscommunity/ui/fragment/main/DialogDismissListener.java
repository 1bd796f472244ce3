/*
 * Adapts a CommonDialog to its own CancelListener: the create factory wraps a dialog, and each
 * cancel callback dismisses that same dialog.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import com.torsavio.marscommunity.ui.activity.usercenter.CommonDialog;

final class DialogDismissListener implements CommonDialog.CancelListener{
  private final CommonDialog dialog;

  private DialogDismissListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  static CommonDialog.CancelListener create(CommonDialog dialog) {
    return new DialogDismissListener(dialog);
  }

  @Override public void onCancel() {
    dialog.dismiss();
  }
}
