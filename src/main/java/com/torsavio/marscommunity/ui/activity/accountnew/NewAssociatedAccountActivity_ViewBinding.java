/*
 * Connects NewAssociatedAccountActivity to its layout. The constructor looks up each required view
 * by id, casts it into the matching activity field, and gives each of the four clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps its own references to those
 * four views so unbind can remove their listeners. unbind then nulls the activity's fields and its
 * own, and it can run only once.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.DrawableTextView;

public class NewAssociatedAccountActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared; unbind both reads it and clears it.
     */
    private NewAssociatedAccountActivity target;

    /**
     * These view references exist only so unbind can detach the click listeners.
     */
    private View cancelImageView;
    private View identifyCodeBtnView;
    private View associatedTextView;
    private View protocolTextView;

    @UiThread
    public NewAssociatedAccountActivity_ViewBinding(final NewAssociatedAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description, naming the field and the method, when the
        // id is missing, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.activity_new_associated_account_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
        target.mCancelImage = Utils.castView(view, R.id.activity_new_associated_account_cancel_image, "field 'mCancelImage'", ImageView.class);
        cancelImageView = view;
        // Each listener captures target, so the views hold the activity alive until unbind removes
        // the listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and type-checked in one call and are not kept by
        // this class.
        target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_new_associated_account_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
        target.mIdentifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_new_associated_login_identify_code_edit, "field 'mIdentifyCodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_new_associated_account_identify_code_btn, "field 'mIdentifyCodeBtn' and method 'onViewClicked'");
        target.mIdentifyCodeBtn = Utils.castView(view, R.id.activity_new_associated_account_identify_code_btn, "field 'mIdentifyCodeBtn'", TextView.class);
        identifyCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.activity_new_associated_account_error_text, "field 'mErrorText'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_new_associated_account_associated_text, "field 'mAssociatedText' and method 'onViewClicked'");
        target.mAssociatedText = Utils.castView(view, R.id.activity_new_associated_account_associated_text, "field 'mAssociatedText'", TextView.class);
        associatedTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_new_associated_account_protocol_text, "field 'mProtocolText' and method 'onViewClicked'");
        target.mProtocolText = Utils.castView(view, R.id.activity_new_associated_account_protocol_text, "field 'mProtocolText'", TextView.class);
        protocolTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewAssociatedAccountActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelImage = null;
        target.mPhoneNumEdit = null;
        target.mIdentifyCodeEdit = null;
        target.mIdentifyCodeBtn = null;
        target.mErrorText = null;
        target.mAssociatedText = null;
        target.mProtocolText = null;

        // Removing each listener before dropping the view releases the listener's captured
        // reference to the activity.
        cancelImageView.setOnClickListener(null);
        cancelImageView = null;
        identifyCodeBtnView.setOnClickListener(null);
        identifyCodeBtnView = null;
        associatedTextView.setOnClickListener(null);
        associatedTextView = null;
        protocolTextView.setOnClickListener(null);
        protocolTextView = null;
    }
}
