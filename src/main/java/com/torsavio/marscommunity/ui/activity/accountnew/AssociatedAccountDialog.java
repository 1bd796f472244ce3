/*
 * Builds a modal two-button dialog with a message, styled with R.style.MyDialog. Callers first
 * store the message, the button labels and the listeners through the setters. onCreate then
 * inflates the layout, looks up the views, copies each non-null string onto its view and attaches
 * the click handlers. updateTexts runs only inside onCreate, so text set after the dialog is first
 * shown is stored but never displayed.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torsavio.marscommunity.R;

public class AssociatedAccountDialog extends Dialog {

    private Button confirmButton, cancelButton;
    private TextView messageView;
    CancelListener cancelListener;
    ConfirmListener confirmListener;
    private String message, cancelText, confirmText;

    /**
     * A null label keeps the earlier label, or the layout's own text if none was set. The listener
     * is always replaced, so passing null clears it.
     */
    public void setCancelButton(String cancelText, CancelListener cancelListener) {
        if(cancelText != null){
            this.cancelText = cancelText;
        }
        this.cancelListener = cancelListener;
    }

    /**
     * Same rule as setCancelButton: a null label is ignored, but the listener is overwritten
     * unconditionally.
     */
    public void setConfirmButton(String confirmText, ConfirmListener confirmListener){
        if(confirmText != null){
            this.confirmText = confirmText;
        }
        this.confirmListener = confirmListener;
    }

    public AssociatedAccountDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.associated_account_dialog);
        // A touch outside the window does not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        initViews();
        // Must run after initViews, because it writes into the views that the lookup assigns.
        updateTexts();
        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    private void updateTexts(){
        if(message != null){
            messageView.setText(message);
        }

        if(confirmText != null){
            confirmButton.setText(confirmText);
        }

        if(cancelText != null){
            cancelButton.setText(cancelText);
        }

    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.common_dialog_confirm_btn);
        cancelButton = (Button) findViewById(R.id.common_dialog_cancel_btn);
        messageView = (TextView) findViewById(R.id.message);
    }

    public interface CancelListener{
        void onCancel();
    }

    public interface ConfirmListener{
        void onConfirm();
    }

    public void setMessage(String msg){
        message = msg;
    }
}
