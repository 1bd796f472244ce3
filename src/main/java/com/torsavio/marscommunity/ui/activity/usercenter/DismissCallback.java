/*
 * Cancel listener for an AssociatedAccountDialog that simply dismisses that same dialog when
 * cancelled.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import com.torsavio.marscommunity.ui.activity.accountnew.AssociatedAccountDialog;

final class DismissCallback implements AssociatedAccountDialog.CancelListener {
  private final AssociatedAccountDialog dialog;

  private DismissCallback(AssociatedAccountDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Callers get the listener only through this factory, since the constructor is private.
   */
  static AssociatedAccountDialog.CancelListener create(AssociatedAccountDialog dialog) {
    return new DismissCallback(dialog);
  }

  @Override
  public void onCancel() {
    dialog.dismiss();
  }
}
