/*
 * Binds SettingPasswordActivity's views from an inflated hierarchy and releases them again. The
 * constructor finds each view by id and assigns it to the activity's package-private field;
 * ButterKnife's Utils throws if an id is missing or the view has the wrong type. For the five
 * clickable views, it also keeps its own reference and installs a click listener built from this
 * binding and the activity. unbind clears the activity fields and detaches those listeners. It can
 * run only once, because a second call finds target null and throws.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
    private SettingPasswordActivity target;

    /**
     * Kept only so unbind can remove their click listeners. Each refers to the same object as the
     * matching activity field.
     */
    private View cancelView;
    private View actionView;
    private View vcodeView;
    private View confirmPasswordVisibilityView;
    private View passwordVisibilityView;

    @UiThread
    public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views use findRequiredView and then castView, so the raw View can also be kept
        // for unbinding. The other views use findRequiredViewAsType directly.
        view = Utils.findRequiredView(source, R.id.setting_password_cancel, "field 'mTitleSettingPasswordCancel' and method 'onViewClicked'");
        target.mTitleSettingPasswordCancel = Utils.castView(view, R.id.setting_password_cancel, "field 'mTitleSettingPasswordCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new SettingPasswordClickListener1(this,target));
        target.mTitleSettingPasswordTitle = Utils.findRequiredViewAsType(source, R.id.setting_password_title, "field 'mTitleSettingPasswordTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_password_action, "field 'mTitleSettingPasswordAction' and method 'onViewClicked'");
        target.mTitleSettingPasswordAction = Utils.castView(view, R.id.setting_password_action, "field 'mTitleSettingPasswordAction'", TextView.class);
        actionView = view;
        view.setOnClickListener(new SettingPasswordClickListener2(this,target));
        target.mPhoneNumValueEdit = Utils.findRequiredViewAsType(source, R.id.phone_num_value_edit, "field 'mPhoneNumValueEdit'", EditText.class);
        target.mVcodeTextEdit = Utils.findRequiredViewAsType(source, R.id.vcode_text_edit, "field 'mVcodeTextEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.vcode_text, "field 'mVcodeText' and method 'onViewClicked'");
        target.mVcodeText = Utils.castView(view, R.id.vcode_text, "field 'mVcodeText'", TextView.class);
        vcodeView = view;
        view.setOnClickListener(new SettingPasswordClickListener3(this,target));
        target.mPasswordTextEdit = Utils.findRequiredViewAsType(source, R.id.password_text_edit, "field 'mPasswordTextEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.password_text_visibility_image, "field 'mPasswordTextVisibilityImage' and method 'onViewClicked'");
        target.mPasswordTextVisibilityImage = Utils.castView(view, R.id.password_text_visibility_image, "field 'mPasswordTextVisibilityImage'", ImageView.class);
        passwordVisibilityView = view;
        view.setOnClickListener(new SettingPasswordClickListener4(this,target));
        target.mPasswordConfirmTextEdit = Utils.findRequiredViewAsType(source, R.id.password_confirm_text_edit, "field 'mPasswordConfirmTextEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.password_confirm_text_visibility_image, "field 'mPasswordConfirmTextVisibilityImage' and method 'onViewClicked'");
        target.mPasswordConfirmTextVisibilityImage = Utils.castView(view, R.id.password_confirm_text_visibility_image, "field 'mPasswordConfirmTextVisibilityImage'", ImageView.class);
        confirmPasswordVisibilityView = view;
        view.setOnClickListener(new SettingPasswordClickListener5(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and nulled before any field is cleared, so a repeat call fails at once
        // instead of clearing fields twice.
        SettingPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleSettingPasswordCancel = null;
        target.mTitleSettingPasswordTitle = null;
        target.mTitleSettingPasswordAction = null;
        target.mPhoneNumValueEdit = null;
        target.mVcodeTextEdit = null;
        target.mVcodeText = null;
        target.mPasswordTextEdit = null;
        target.mPasswordTextVisibilityImage = null;
        target.mPasswordConfirmTextEdit = null;
        target.mPasswordConfirmTextVisibilityImage = null;

        // Removing the listeners drops each view's reference to a listener that was built with the
        // activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        vcodeView.setOnClickListener(null);
        vcodeView = null;
        passwordVisibilityView.setOnClickListener(null);
        passwordVisibilityView = null;
        confirmPasswordVisibilityView.setOnClickListener(null);
        confirmPasswordVisibilityView = null;
    }
}
