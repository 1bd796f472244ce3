/*
 * Binds the views of RegisterFindPasswordActivity from a layout root, wires five of them to click
 * listeners, and undoes all of it in unbind(). The constructor looks up each id in source and
 * stores the typed view in a field of the activity. For clickable views it also keeps the raw View
 * here and attaches a debouncing listener that calls the activity's onViewClicked(View). unbind()
 * may run only after construction, and only once. It clears the activity's fields and detaches
 * each listener, relying on the stored views.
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

public class RegisterFindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), which is how a second unbind() call is
   * detected.
   */
  private RegisterFindPasswordActivity target;

  /**
   * Kept only so unbind() can detach this view's listener; the activity's typed field for the same
   * view is nulled separately.
   */
  private View cancelImageView;

  /**
   * Same role as cancelImageView, for the identify-code button.
   */
  private View identifyCodeBtnView;

  private View passwordVisibilityBtnView;

  private View confirmPasswordVisibilityBtnView;

  private View confirmBtnView;

  /**
   * Must run on the UI thread. If any id is absent from source, ButterKnife throws with the quoted
   * description in its message, so a layout missing one of these ids fails at bind time, not at
   * first use.
   */
  @UiThread
  public RegisterFindPasswordActivity_ViewBinding(final RegisterFindPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Views that also get a listener use findRequiredView plus castView, because the untyped View
    // is kept for unbind(). Views with only a field use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.activity_register_cancel_image, "field 'mActivityRegisterCancelImage' and method 'onViewClicked'");
    target.mActivityRegisterCancelImage = Utils.castView(view, R.id.activity_register_cancel_image, "field 'mActivityRegisterCancelImage'", ImageView.class);
    cancelImageView = view;
    // Listener mapping: First goes on the cancel image, Second on the identify-code button, Third
    // on password visibility, Fourth on confirm-password visibility and Fifth on the confirm
    // button. Each one forwards the view to onViewClicked.
    view.setOnClickListener(new RegisterFindPasswordFirstClickListener(this, target));
    target.mActivityRegisterTitleText = Utils.findRequiredViewAsType(source, R.id.activity_register_title_text, "field 'mActivityRegisterTitleText'", TextView.class);
    target.mActivityRegisterPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_num_edit, "field 'mActivityRegisterPhoneNumEdit'", EditText.class);
    target.mActivityRegisterIdentifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_register_identify_code_edit, "field 'mActivityRegisterIdentifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_identify_code_btn, "field 'mActivityRegisterIdentifyCodeBtn' and method 'onViewClicked'");
    target.mActivityRegisterIdentifyCodeBtn = Utils.castView(view, R.id.activity_register_identify_code_btn, "field 'mActivityRegisterIdentifyCodeBtn'", TextView.class);
    identifyCodeBtnView = view;
    view.setOnClickListener(new RegisterFindPasswordSecondClickListener(this, target));
    target.mActivityRegisterPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_register_password_edit, "field 'mActivityRegisterPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_password_visibility_btn, "field 'mActivityRegisterPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mActivityRegisterPasswordVisibilityBtn = Utils.castView(view, R.id.activity_register_password_visibility_btn, "field 'mActivityRegisterPasswordVisibilityBtn'", ImageView.class);
    passwordVisibilityBtnView = view;
    view.setOnClickListener(new RegisterFindPasswordThirdClickListener(this, target));
    target.mActivityRegisterConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_register_confirm_password_edit, "field 'mActivityRegisterConfirmPasswordEdit'", EditText.class);
    // Looked up and assigned to the activity, but given no listener, so it has no stored View
    // here.
    target.mActivityRegisterConfirmPasswordRuleText = Utils.findRequiredViewAsType(source, R.id.activity_register_confirm_password_rule_text, "field 'mActivityRegisterConfirmPasswordRuleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_register_confirm_password_visibility_btn, "field 'mActivityRegisterConfirmPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mActivityRegisterConfirmPasswordVisibilityBtn = Utils.castView(view, R.id.activity_register_confirm_password_visibility_btn, "field 'mActivityRegisterConfirmPasswordVisibilityBtn'", ImageView.class);
    confirmPasswordVisibilityBtnView = view;
    view.setOnClickListener(new RegisterFindPasswordFourthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.activity_register_confirm_btn, "field 'mActivityRegisterConfirmBtn' and method 'onViewClicked'");
    target.mActivityRegisterConfirmBtn = Utils.castView(view, R.id.activity_register_confirm_btn, "field 'mActivityRegisterConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new RegisterFindPasswordFifthClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFindPasswordActivity target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later unbind() call hits the check above.
    this.target = null;

    // Nulls every field the constructor set on the activity. Activity code that reads these fields
    // after unbind() will get null.
    target.mActivityRegisterCancelImage = null;
    target.mActivityRegisterTitleText = null;
    target.mActivityRegisterPhoneNumEdit = null;
    target.mActivityRegisterIdentifyCodeEdit = null;
    target.mActivityRegisterIdentifyCodeBtn = null;
    target.mActivityRegisterPasswordEdit = null;
    target.mActivityRegisterPasswordVisibilityBtn = null;
    target.mActivityRegisterConfirmPasswordEdit = null;
    target.mActivityRegisterConfirmPasswordRuleText = null;
    target.mActivityRegisterConfirmPasswordVisibilityBtn = null;
    target.mActivityRegisterConfirmBtn = null;

    // Detaching each listener removes the view's reference to the listener, which holds this
    // binding and the activity. The stored view is then forgotten.
    cancelImageView.setOnClickListener(null);
    cancelImageView = null;
    identifyCodeBtnView.setOnClickListener(null);
    identifyCodeBtnView = null;
    passwordVisibilityBtnView.setOnClickListener(null);
    passwordVisibilityBtnView = null;
    confirmPasswordVisibilityBtnView.setOnClickListener(null);
    confirmPasswordVisibilityBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
