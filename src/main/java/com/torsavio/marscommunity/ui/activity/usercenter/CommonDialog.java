/*
 * Confirm/cancel dialog whose button texts and listeners are stored by setters before it is shown,
 * then applied in onCreate. onCreate inflates the layout, looks up the four views, copies each
 * non-null text onto its view and attaches listeners. Those listeners read confirmListener and
 * cancelListener at click time, so a listener set later still works, but texts set after onCreate
 * never reach the views. Neither button dismisses the dialog on its own, and touches outside it do
 * not cancel it.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torsavio.marscommunity.R;

public class CommonDialog extends Dialog {
	CancelListener cancelListener;
	private Button cancelButton;
	
	ConfirmListener confirmListener;
	private Button confirmButton;

	private String titleText;
	private TextView titleView;

	private String messageText;
	private TextView messageView;

	private String confirmText;
	private String cancelText;

	public CommonDialog(Context context) {
		super(context, R.style.MyDialog);
	}


	/**
	 * A null cancelText keeps any earlier text, but the listener is always replaced, even by null.
	 */
	public void setCancelOption(String cancelText, CancelListener listener) {
		if (cancelText != null) {
			this.cancelText = cancelText;
		}
		this.cancelListener = listener;
	}

	public void setConfirmOption(String confirmText, ConfirmListener listener) {
		if (confirmText != null) {
			this.confirmText = confirmText;
		}
		this.confirmListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog);
		setCanceledOnTouchOutside(false);
		findViews();
		// applyTexts must follow findViews, which fills the view fields it writes to.
		applyTexts();
		bindListeners();


	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	private void applyTexts() {

		if (titleText != null) {
		     titleView.setText(titleText);
		}
		if (messageText != null) {
			messageView.setText(messageText);
		}
		if (confirmText != null) {
			confirmButton.setText(confirmText);
		}
		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}
	}
	
	private void findViews() {
		confirmButton = (Button) findViewById(R.id.common_dialog_confirm_btn);
		cancelButton = (Button) findViewById(R.id.common_dialog_cancel_btn);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
	}
	
	public interface CancelListener {
		public void onCancel();
	}
	
	public interface ConfirmListener {
		public void onConfirm();
	}
}
