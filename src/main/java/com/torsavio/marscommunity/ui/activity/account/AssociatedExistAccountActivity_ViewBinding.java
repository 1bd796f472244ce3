/*
 * Connects AssociatedExistAccountActivity to its inflated layout. The constructor looks up each
 * view by id and assigns it to the activity's field. It gives the four clickable views a
 * debouncing listener that forwards the click to onViewClicked. It keeps its own references to
 * those four views so unbind can remove their listeners after clearing every activity field.
 * Construction needs the layout to exist already. unbind may run only once, and a second call
 * throws.
 */
package com.torsavio.marscommunity.ui.activity.account;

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

public class AssociatedExistAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null, the binding is spent.
   */
  private AssociatedExistAccountActivity target;

  /**
   * Held only so unbind can detach the click listener after the activity's own field has been
   * nulled.
   */
  private View cancelImageView;

  private View passwordVisibilityView;

  private View forgetPasswordView;

  private View confirmView;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of another type
   * makes Utils throw, naming the field in the message. So a layout that drops one of these ids
   * fails here when the page opens, not later with a null field.
   */
  @UiThread
  public AssociatedExistAccountActivity_ViewBinding(final AssociatedExistAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, then both cast into the activity field and kept
    // locally for the listener.
    view = Utils.findRequiredView(source, R.id.activity_associated_exist_account_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
    target.mCancelImage = Utils.castView(view, R.id.activity_associated_exist_account_cancel_image, "field 'mCancelImage'", ImageView.class);
    cancelImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. doClick passes
    // the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.activity_associated_exist_account_title_text, "field 'mTitleText'", TextView.class);
    target.mPhoneNumIcon = Utils.findRequiredViewAsType(source, R.id.activity_associated_exist_account_phone_num_icon, "field 'mPhoneNumIcon'", ImageView.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_exist_account_phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
    // A plain View field needs no cast, so findRequiredView is enough here.
    target.mPhoneNumLayout = Utils.findRequiredView(source, R.id.activity_associated_exist_account_phone_num_layout, "field 'mPhoneNumLayout'");
    target.mPasswordIcon = Utils.findRequiredViewAsType(source, R.id.activity_associated_exist_account_password_icon, "field 'mPasswordIcon'", ImageView.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_associated_exist_account_password_edit, "field 'mPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_associated_exist_account_password_visibility_btn, "field 'mPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mPasswordVisibilityBtn = Utils.castView(view, R.id.activity_associated_exist_account_password_visibility_btn, "field 'mPasswordVisibilityBtn'", ImageView.class);
    passwordVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordLayout = Utils.findRequiredView(source, R.id.activity_associated_exist_account_password_layout, "field 'mPasswordLayout'");
    view = Utils.findRequiredView(source, R.id.activity_associated_exist_account_forget_password_text, "field 'mForgetPasswordText' and method 'onViewClicked'");
    target.mForgetPasswordText = Utils.castView(view, R.id.activity_associated_exist_account_forget_password_text, "field 'mForgetPasswordText'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_associated_exist_account_confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.activity_associated_exist_account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass overriding unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field nulled before anything is cleared. A second call
    // therefore finds null and throws instead of touching the views again.
    AssociatedExistAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelImage = null;
    target.mTitleText = null;
    target.mPhoneNumIcon = null;
    target.mPhoneNumEdit = null;
    target.mPhoneNumLayout = null;
    target.mPasswordIcon = null;
    target.mPasswordEdit = null;
    target.mPasswordVisibilityBtn = null;
    target.mPasswordLayout = null;
    target.mForgetPasswordText = null;
    target.mConfirmBtn = null;

    // Listeners are detached through the views kept here, because the activity fields are already
    // null at this point.
    cancelImageView.setOnClickListener(null);
    cancelImageView = null;
    passwordVisibilityView.setOnClickListener(null);
    passwordVisibilityView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
