/*
 * Connects AssociatedAccountActivity's view fields to the views found by id in a source view and
 * attaches click listeners to the six clickable ones. Each lookup throws an exception naming the
 * field if the view is missing or has the wrong type. Clickable views are also kept here so unbind
 * can remove their listeners. unbind clears both the activity's fields and this object's own
 * references, and a second unbind throws.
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

public class AssociatedAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AssociatedAccountActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View viewCancelImage;

  private View viewIdentifyCodeBtn;

  private View viewPasswordVisibilityBtn;

  private View viewForgetPassword;

  private View viewConfirmBtn;

  private View viewExistText;

  /**
   * Must run on the UI thread; if no lookup throws, every bound field of the target is set before
   * the constructor returns.
   */
  @UiThread
  public AssociatedAccountActivity_ViewBinding(AssociatedAccountActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception if the id is absent from source, and it
    // names both the field and the click handler tied to this view.
    view = Utils.findRequiredView(source, R.id.activity_associated_account_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws with the field description if
    // it is not.
    target.mCancelImage = Utils.castView(view, R.id.activity_associated_account_cancel_image, "field 'mCancelImage'", ImageView.class);
    viewCancelImage = view;
    // Each clickable view gets its own listener instance, built from this binding and the target.
    view.setOnClickListener(new AssociatedAccountFirstClickListener(this, target));
    // Views without click handlers are looked up and type-checked in a single call.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.activity_associated_account_image, "field 'mImage'", ImageView.class);
    target.mNickEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_account_nick_edit, "field 'mNickEdit'", EditText.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_account_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
    target.mIdentifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_account_identify_code_edit, "field 'mIdentifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_associated_account_identify_code_btn, "field 'mIdentifyCodeBtn' and method 'onViewClicked'");
    target.mIdentifyCodeBtn = Utils.castView(view, R.id.activity_associated_account_identify_code_btn, "field 'mIdentifyCodeBtn'", TextView.class);
    viewIdentifyCodeBtn = view;
    view.setOnClickListener(new AssociatedAccountSecondClickListener(this, target));
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_account_password_edit, "field 'mPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_associated_account_password_visibility_btn, "field 'mPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mPasswordVisibilityBtn = Utils.castView(view, R.id.activity_associated_account_password_visibility_btn, "field 'mPasswordVisibilityBtn'", ImageView.class);
    viewPasswordVisibilityBtn = view;
    view.setOnClickListener(new AssociatedAccountThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.activity_associated_account_forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.activity_associated_account_forget_password, "field 'mForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new AssociatedAccountFourthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.activity_associated_account_confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.activity_associated_account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new AssociatedAccountFifthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.activity_associated_account_exist_text, "field 'mExistText' and method 'onViewClicked'");
    target.mExistText = Utils.castView(view, R.id.activity_associated_account_exist_text, "field 'mExistText'", TextView.class);
    viewExistText = view;
    view.setOnClickListener(new AssociatedAccountSixthClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociatedAccountActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mCancelImage = null;
    target.mImage = null;
    target.mNickEdit = null;
    target.mPhoneNumEdit = null;
    target.mIdentifyCodeEdit = null;
    target.mIdentifyCodeBtn = null;
    target.mPasswordEdit = null;
    target.mPasswordVisibilityBtn = null;
    target.mForgetPassword = null;
    target.mConfirmBtn = null;
    target.mExistText = null;

    // Listeners are removed first so clicks no longer reach the target, and then the view
    // references are released.
    viewCancelImage.setOnClickListener(null);
    viewCancelImage = null;
    viewIdentifyCodeBtn.setOnClickListener(null);
    viewIdentifyCodeBtn = null;
    viewPasswordVisibilityBtn.setOnClickListener(null);
    viewPasswordVisibilityBtn = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewExistText.setOnClickListener(null);
    viewExistText = null;
  }
}
