/*
 * Modal dialog showing a message and one confirm button whose click goes to a ConfirmListener.
 * Call setMessage and setButton before the dialog is first shown: onCreate copies them into the
 * views once, and later calls do not update the views. Tapping outside does not close it, and the
 * confirm button does not dismiss it itself, so the listener must.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torsavio.marscommunity.R;

public class LoginJudgeDialog extends Dialog {
    private TextView messageView;
    private Button confirmButton;
    private String message;
    /**
     * Package-private so LoginJudgeDialogClickListener can read it on each click.
     */
    LoginJudgeDialog.ConfirmListener confirmListener;
    private String buttonText;

    public interface ConfirmListener {
        void onConfirm();
    }

    public LoginJudgeDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_judge_dialog);
        this.setCanceledOnTouchOutside(false);
        // findViews must run first because refreshText and bindListeners use the view fields it
        // fills.
        this.findViews();
        this.refreshText();
        this.bindListeners();
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(new LoginJudgeDialogClickListener(this));
    }

    private void refreshText() {
        // A null message or button text leaves the text from the layout in place.
        if(this.message != null) {
            this.messageView.setText(this.message);
        }

        if(this.buttonText != null) {
            this.confirmButton.setText(this.buttonText);
        }

    }

    private void findViews() {
        this.confirmButton = (Button)this.findViewById(R.id.common_dialog_confirm_btn);
        this.messageView = (TextView)this.findViewById(R.id.message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null text keeps the earlier button text, but the listener is always replaced, even by
     * null.
     */
    public void setButton(String negativeText, LoginJudgeDialog.ConfirmListener confirmListener) {
        if(negativeText != null) {
            this.buttonText = negativeText;
        }

        this.confirmListener = confirmListener;
    }
}
