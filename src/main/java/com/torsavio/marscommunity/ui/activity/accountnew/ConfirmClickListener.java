/*
 * Click handler for an AssociatedAccountDialog that calls the dialog's confirmListener.onConfirm
 * when one is set and does nothing when it is null.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AssociatedAccountDialog dialog;

    ConfirmClickListener(AssociatedAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
    }
}
