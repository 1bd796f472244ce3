package com.torsavio.marscommunity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.R;

/**
 * Dialog showing a loading layout with an optional message, built through LoadingDialogBuilder.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder {
        private Context context;
        /**
         * There is no setter, so create always shows the message view.
         */
        private boolean showMessage = true;
        private String message;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        /**
         * Constructor using a context for this builder and the {@link Dialog} it creates.
         */
        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is false.
         */
        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Sets whether the dialog is canceled when touched outside the window's
         * bounds. If setting to true, the dialog is set to be cancelable if not
         * already set.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
         *                               the window.
         */
        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // instantiate the dialog with the custom Theme
            View layout = inflater.inflate(R.layout.loading_dialog, null);
            final LoadingDialog dialog = new LoadingDialog(context,
                    R.style.MyDialogStyle);
            //设置提示信息
            TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // Order matters: passing true to setCanceledOnTouchOutside also makes the dialog
            // cancelable, overriding a false set on the line before.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }
}
