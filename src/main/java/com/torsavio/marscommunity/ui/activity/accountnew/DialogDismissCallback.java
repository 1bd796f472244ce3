/*
 * Cancel callback, created only through the static of factory because the constructor is private,
 * that dismisses the AssociatedAccountDialog it wraps whenever onCancel is invoked.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

final class DialogDismissCallback implements AssociatedAccountDialog.CancelListener {
    private final AssociatedAccountDialog dialog;

    private DialogDismissCallback(AssociatedAccountDialog dialog) {
        this.dialog = dialog;
    }

    static AssociatedAccountDialog.CancelListener of(AssociatedAccountDialog dialog) {
        return new DialogDismissCallback(dialog);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
