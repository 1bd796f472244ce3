/*
 * Click handler for an AssociatedAccountDialog that calls the dialog's cancelListener.onCancel
 * when one is set and ignores the click when it is null.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AssociatedAccountDialog dialog;

    CancelClickListener(AssociatedAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel();
        }
    }
}
