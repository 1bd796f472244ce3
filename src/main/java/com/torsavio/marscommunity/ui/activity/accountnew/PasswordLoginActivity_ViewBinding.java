/*
 * Binds PasswordLoginActivity's views to its fields and routes their clicks back to it. The
 * constructor looks up each required view by id and casts it to the field's type. For the seven
 * clickable views it also installs a DebouncingOnClickListener that forwards to onViewClicked and
 * keeps the view in a field. unbind() may run only once after construction: it nulls the
 * activity's fields, removes the listeners from the stored views and drops them, and a second call
 * throws IllegalStateException.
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

public class PasswordLoginActivity_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, which is how a repeated unbind is detected.
     */
    private PasswordLoginActivity target;
    /**
     * Click-bound views are kept so unbind() can remove their listeners. The two edit texts and
     * mErrorText have no listener, so they get no field here.
     */
    private View viewCancelImage;
    private View viewSmsLoginText;
    private View viewPasswordVisibilityBtn;
    private View viewForgetPasswordText;
    private View viewLoginText;
    private View viewWeixinImage;
    private View viewProtocolText;

    @UiThread
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the id is not found. castView
        // then checks the view's type against the field's type.
        view = Utils.findRequiredView(source, R.id.activity_password_login_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
        target.mCancelImage = Utils.castView(view, R.id.activity_password_login_cancel_image, "field 'mCancelImage'", ImageView.class);
        viewCancelImage = view;
        // The debouncing listener filters out rapid repeat taps before doClick runs. Every
        // listener forwards to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_password_login_sms_login_text, "field 'mSmsLoginText' and method 'onViewClicked'");
        target.mSmsLoginText = Utils.castView(view, R.id.activity_password_login_sms_login_text, "field 'mSmsLoginText'", TextView.class);
        viewSmsLoginText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, because these views
        // take no click handler.
        target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_password_login_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_password_login_password_edit, "field 'mPasswordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_password_login_password_visibility_btn, "field 'mPasswordVisibilityBtn' and method 'onViewClicked'");
        target.mPasswordVisibilityBtn = Utils.castView(view, R.id.activity_password_login_password_visibility_btn, "field 'mPasswordVisibilityBtn'", ImageView.class);
        viewPasswordVisibilityBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.activity_password_login_error_text, "field 'mErrorText'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_password_login_forget_password_text, "field 'mForgetPasswordText' and method 'onViewClicked'");
        target.mForgetPasswordText = Utils.castView(view, R.id.activity_password_login_forget_password_text, "field 'mForgetPasswordText'", TextView.class);
        viewForgetPasswordText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_password_login_login_text, "field 'mLoginText' and method 'onViewClicked'");
        target.mLoginText = Utils.castView(view, R.id.activity_password_login_login_text, "field 'mLoginText'", TextView.class);
        viewLoginText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_password_login_weixin_image, "field 'mWeixinImage' and method 'onViewClicked'");
        target.mWeixinImage = Utils.castView(view, R.id.activity_password_login_weixin_image, "field 'mWeixinImage'", ImageView.class);
        viewWeixinImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_password_login_protocol_text, "field 'mProtocolText' and method 'onViewClicked'");
        target.mProtocolText = Utils.castView(view, R.id.activity_password_login_protocol_text, "field 'mProtocolText'", TextView.class);
        viewProtocolText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordLoginActivity target = this.target;
        // The target is read into a local and the field is nulled first, so any later unbind()
        // fails here instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields so it no longer refers to the bound views.
        target.mCancelImage = null;
        target.mSmsLoginText = null;
        target.mPhoneNumEdit = null;
        target.mPasswordEdit = null;
        target.mPasswordVisibilityBtn = null;
        target.mErrorText = null;
        target.mForgetPasswordText = null;
        target.mLoginText = null;
        target.mWeixinImage = null;
        target.mProtocolText = null;

        // Each anonymous listener captures the target activity. Removing the listeners drops the
        // views' hold on it before the view references themselves are cleared.
        viewCancelImage.setOnClickListener(null);
        viewCancelImage = null;
        viewSmsLoginText.setOnClickListener(null);
        viewSmsLoginText = null;
        viewPasswordVisibilityBtn.setOnClickListener(null);
        viewPasswordVisibilityBtn = null;
        viewForgetPasswordText.setOnClickListener(null);
        viewForgetPasswordText = null;
        viewLoginText.setOnClickListener(null);
        viewLoginText = null;
        viewWeixinImage.setOnClickListener(null);
        viewWeixinImage = null;
        viewProtocolText.setOnClickListener(null);
        viewProtocolText = null;
    }
}
