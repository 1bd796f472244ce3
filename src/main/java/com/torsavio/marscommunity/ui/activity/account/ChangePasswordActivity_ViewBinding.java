/*
 * Connects ChangePasswordActivity to its inflated layout. Each view is found by id and written
 * into the activity's field. The five clickable views get a debouncing listener that forwards to
 * onViewClicked. The old-password eye button appears in two @OnClick annotations, so its listener
 * calls onViewClicked(View) and then the no-argument onViewClicked. The clickable views are also
 * kept here so unbind can detach their listeners after clearing every activity field; a second
 * unbind throws.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is what makes a repeated unbind throw.
   */
  private ChangePasswordActivity target;

  private View cancelImageView;

  private View newPasswordVisibilityView;

  private View confirmPasswordVisibilityView;

  private View confirmView;

  /**
   * The old-password eye button, which the activity holds as mVisibilityBtn.
   */
  private View visibilityView;

  /**
   * Runs on the UI thread against an already-inflated source view. An id missing from the layout,
   * or bound to a view of the wrong type, makes Utils throw with the field name in the message.
   * The page then fails when it opens rather than with a null field later.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, the found view is cast into the field and also kept locally. That gives
    // unbind a handle that does not depend on the activity.
    view = Utils.findRequiredView(source, R.id.activity_change_password_cancel_image, "field 'mCancelImage' and method 'onViewClicked'");
    target.mCancelImage = Utils.castView(view, R.id.activity_change_password_cancel_image, "field 'mCancelImage'", ImageView.class);
    cancelImageView = view;
    // Debouncing drops rapid repeat clicks. The forwarded view p0 carries the id that
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.activity_change_password_title_text, "field 'mTitleText'", TextView.class);
    target.mActivityChangeOldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_old_password_edit, "field 'mActivityChangeOldPasswordEdit'", EditText.class);
    target.mActivityChangeNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_new_password_edit, "field 'mActivityChangeNewPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_change_new_password_visibility_btn, "field 'mActivityChangeNewPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mActivityChangeNewPasswordVisibilityBtn = Utils.castView(view, R.id.activity_change_new_password_visibility_btn, "field 'mActivityChangeNewPasswordVisibilityBtn'", ImageView.class);
    newPasswordVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityChangeConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_confirm_password_edit, "field 'mActivityChangeConfirmPasswordEdit'", EditText.class);
    target.mActivityChangeConfirmPasswordRuleText = Utils.findRequiredViewAsType(source, R.id.activity_change_confirm_password_rule_text, "field 'mActivityChangeConfirmPasswordRuleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_change_confirm_password_visibility_btn, "field 'mActivityChangeConfirmPasswordVisibilityBtn' and method 'onViewClicked'");
    target.mActivityChangeConfirmPasswordVisibilityBtn = Utils.castView(view, R.id.activity_change_confirm_password_visibility_btn, "field 'mActivityChangeConfirmPasswordVisibilityBtn'", ImageView.class);
    confirmPasswordVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_change_password_confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.activity_change_password_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names two methods because this id is bound by two @OnClick annotations in
    // the activity.
    view = Utils.findRequiredView(source, R.id.activity_change_password_visibility_btn, "field 'mVisibilityBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.mVisibilityBtn = Utils.castView(view, R.id.activity_change_password_visibility_btn, "field 'mVisibilityBtn'", ImageView.class);
    visibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view-taking handler toggles the old password's visibility. The no-argument one runs
        // after it and has an empty body.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy, since this.target is already null.
    target.mCancelImage = null;
    target.mTitleText = null;
    target.mActivityChangeOldPasswordEdit = null;
    target.mActivityChangeNewPasswordEdit = null;
    target.mActivityChangeNewPasswordVisibilityBtn = null;
    target.mActivityChangeConfirmPasswordEdit = null;
    target.mActivityChangeConfirmPasswordRuleText = null;
    target.mActivityChangeConfirmPasswordVisibilityBtn = null;
    target.mConfirmBtn = null;
    target.mVisibilityBtn = null;

    // Each listener is detached from its locally kept view before the reference is dropped, so the
    // binding holds no views after unbind.
    cancelImageView.setOnClickListener(null);
    cancelImageView = null;
    newPasswordVisibilityView.setOnClickListener(null);
    newPasswordVisibilityView = null;
    confirmPasswordVisibilityView.setOnClickListener(null);
    confirmPasswordVisibilityView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    visibilityView.setOnClickListener(null);
    visibilityView = null;
  }
}
