/*
 * Forwards a click on the dialog's cancel button to its cancelListener, read at click time, and
 * does nothing if none is set.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CommonDialog dialog;

	CancelClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (this.dialog.cancelListener != null) {
			this.dialog.cancelListener.onCancel();
		}
	}
}
