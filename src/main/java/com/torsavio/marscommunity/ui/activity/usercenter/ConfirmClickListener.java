/*
 * Forwards a click on the dialog's confirm button to its confirmListener, read at click time, and
 * does nothing if none is set.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final CommonDialog dialog;

	ConfirmClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (this.dialog.confirmListener != null) {
			this.dialog.confirmListener.onConfirm();
		}
	}
}
