/*
 * Connects SmsLoginActivity's fields to views inside the given source view and wires six taps to
 * listeners. The constructor looks up each required view and casts it to the field's type. For the
 * six clickable views it also keeps a private reference and installs a debounced listener built
 * from this binding and the target. unbind reverses this by clearing the activity's fields and
 * detaching each stored listener; it can succeed only once because it clears target first.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.DrawableTextView;

public class SmsLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private SmsLoginActivity target;

    /**
     * Views that received a click listener, kept so that unbind can detach the listener after the
     * activity's own fields have been cleared.
     */
    private View view2131230890;
    private View view2131230896;
    private View view2131230897;
    private View view2131230892;
    private View view2131230903;
    private View view2131230901;

    @UiThread
    public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from source, so
        // every id bound here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.activity_sms_login_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
        target.mCancelImage = Utils.castView(view, R.id.activity_sms_login_cancel_image, "field 'mCancelImage'", ImageView.class);
        view2131230890 = view;
        view.setOnClickListener(new SmsLoginCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_sms_login_password_login_text, "field 'mPasswordLoginText' and method 'onViewClicked'");
        target.mPasswordLoginText = Utils.castView(view, R.id.activity_sms_login_password_login_text, "field 'mPasswordLoginText'", TextView.class);
        view2131230897 = view;
        view.setOnClickListener(new SmsLoginPasswordLoginClickListener(this, target));
        // The two edit fields and the error text get no listener, so one call both finds and casts
        // each of them.
        target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_sms_login_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
        target.mIdentifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_sms_login_identify_code_edit, "field 'mIdentifyCodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_sms_login_identify_code_btn, "field 'mIdentifyCodeBtn' and method 'onViewClicked'");
        target.mIdentifyCodeBtn = Utils.castView(view, R.id.activity_sms_login_identify_code_btn, "field 'mIdentifyCodeBtn'", TextView.class);
        view2131230892 = view;
        view.setOnClickListener(new SmsLoginIdentifyCodeClickListener(this, target));
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.activity_sms_login_error_text, "field 'mErrorText'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_sms_login_login_text, "field 'mLoginText' and method 'onViewClicked'");
        target.mLoginText = Utils.castView(view, R.id.activity_sms_login_login_text, "field 'mLoginText'", TextView.class);
        view2131230896 = view;
        view.setOnClickListener(new SmsLoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_sms_login_weixin_image, "field 'mWeixinImage' and method 'onViewClicked'");
        target.mWeixinImage = Utils.castView(view, R.id.activity_sms_login_weixin_image, "field 'mWeixinImage'", ImageView.class);
        view2131230903 = view;
        view.setOnClickListener(new SmsLoginClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.activity_sms_login_protocol_text, "field 'mProtocolText' and method 'onViewClicked'");
        target.mProtocolText = Utils.castView(view, R.id.activity_sms_login_protocol_text, "field 'mProtocolText'", TextView.class);
        view2131230901 = view;
        view.setOnClickListener(new SmsLoginClickListener3(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsLoginActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Code in the activity that reads these fields after unbind gets null.
        target.mCancelImage = null;
        target.mPasswordLoginText = null;
        target.mPhoneNumEdit = null;
        target.mIdentifyCodeEdit = null;
        target.mIdentifyCodeBtn = null;
        target.mErrorText = null;
        target.mLoginText = null;
        target.mWeixinImage = null;
        target.mProtocolText = null;

        // Each listener is removed before its reference is dropped, so later taps no longer reach
        // the released activity.
        view2131230890.setOnClickListener(null);
        view2131230890 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
        view2131230892.setOnClickListener(null);
        view2131230892 = null;
        view2131230896.setOnClickListener(null);
        view2131230896 = null;
        view2131230903.setOnClickListener(null);
        view2131230903 = null;
        view2131230901.setOnClickListener(null);
        view2131230901 = null;
    }
}
