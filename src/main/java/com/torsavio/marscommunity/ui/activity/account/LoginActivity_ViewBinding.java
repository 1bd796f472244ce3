/*
 * Binds LoginActivity's view fields and click listeners to the inflated layout, and undoes that in
 * unbind(). The constructor finds each view by id in source and stores it in the matching target
 * field. For the six clickable views it also keeps its own reference and installs a listener built
 * from this binding and the target. unbind() clears the target reference first, then nulls each
 * target field and detaches the six listeners, so it can succeed only once.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind(). A null value is how unbind() detects a
     * second call.
     */
    private LoginActivity target;

    /**
     * These six references are kept apart from the target's fields so unbind() can still detach
     * the listeners after those fields are nulled.
     */
    private View viewCancelImage;
    private View viewPasswordVisibilityBtn;
    private View viewForgetPasswordText;
    private View viewConfirmBtn;
    private View viewNewAccountRegisterLayout;
    private View viewNewAccountWeixinImage;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is not found in source, putting the description
        // string in the message. castView throws when the view has the wrong type. Either way a
        // layout mismatch fails here at bind time.
        View view;
        view = Utils.findRequiredView(source, R.id.activity_login_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
        target.mCancelImage = Utils.castView(view, R.id.activity_login_cancel_image, "field 'mCancelImage'", ImageView.class);
        viewCancelImage = view;
        view.setOnClickListener(new LoginFirstClickListener(this, target));
        // The title and the two edit fields take no clicks, so each is found and cast in one call
        // and no extra reference is kept.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.activity_login_title_text, "field 'mTitleText'", TextView.class);
        target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_login_password_edit, "field 'mPasswordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_login_password_visibility_btn, "field 'mPasswordVisibilityBtn' and method 'onViewClicked'");
        target.mPasswordVisibilityBtn = Utils.castView(view, R.id.activity_login_password_visibility_btn, "field 'mPasswordVisibilityBtn'", ImageView.class);
        viewPasswordVisibilityBtn = view;
        view.setOnClickListener(new LoginSecondClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_login_forget_password_text, "field 'mForgetPasswordText' and method 'onViewClicked'");
        target.mForgetPasswordText = Utils.castView(view, R.id.activity_login_forget_password_text, "field 'mForgetPasswordText'", TextView.class);
        viewForgetPasswordText = view;
        view.setOnClickListener(new LoginThirdClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_login_confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.activity_login_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new LoginFourthClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_login_new_account_register_layout, "field 'mNewAccountRegisterLayout' and method 'onViewClicked'");
        // The field's type is plain View, so no cast is needed.
        target.mNewAccountRegisterLayout = view;
        viewNewAccountRegisterLayout = view;
        view.setOnClickListener(new LoginFifthClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_login_new_account_weixin_image, "field 'mNewAccountWeixinImage' and method 'onViewClicked'");
        target.mNewAccountWeixinImage = Utils.castView(view, R.id.activity_login_new_account_weixin_image, "field 'mNewAccountWeixinImage'", ImageView.class);
        viewNewAccountWeixinImage = view;
        view.setOnClickListener(new LoginSixthClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call fails here, before any setOnClickListener runs on references the first
        // call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelImage = null;
        target.mTitleText = null;
        target.mPhoneNumEdit = null;
        target.mPasswordEdit = null;
        target.mPasswordVisibilityBtn = null;
        target.mForgetPasswordText = null;
        target.mConfirmBtn = null;
        target.mNewAccountRegisterLayout = null;
        target.mNewAccountWeixinImage = null;

        // Removing the listeners drops the views' hold on listener objects that were given the
        // activity.
        viewCancelImage.setOnClickListener(null);
        viewCancelImage = null;

        viewPasswordVisibilityBtn.setOnClickListener(null);
        viewPasswordVisibilityBtn = null;

        viewForgetPasswordText.setOnClickListener(null);
        viewForgetPasswordText = null;

        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;

        viewNewAccountRegisterLayout.setOnClickListener(null);
        viewNewAccountRegisterLayout = null;

        viewNewAccountWeixinImage.setOnClickListener(null);
        viewNewAccountWeixinImage = null;
    }
}
