/*
 * Binds NewChangePasswordActivity's title bar, phone label, three password fields, their eye
 * icons, error labels and forgot-password link to the activity's fields. All six clickable views
 * get a debouncing listener that calls onViewClicked(v). The activity then tells them apart by
 * v.getId(), so every clickable id here must also appear in that method's switch. unbind nulls
 * every bound field, then detaches and drops the six listener views. The class holds no other
 * state, and unbind may run only once.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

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

public class NewChangePasswordActivity_ViewBinding implements Unbinder {
  private NewChangePasswordActivity target;

  /**
   * The six View fields exist only so unbind can remove the listeners set in the constructor;
   * bound fields with no click handler need no such copy.
   */
  private View forgetOldPasswordView;

  private View cancelView;

  private View actionView;

  private View oldVisibilityView;

  private View newVisibilityView;

  private View confirmVisibilityView;

  /**
   * Order matters only in that each clickable view is found, cast, stored and then given its
   * listener, reusing the local view variable for the next one.
   */
  @UiThread
  public NewChangePasswordActivity_ViewBinding(final NewChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. castView then throws if the view is not
    // a TextView, and the message quotes the field name.
    view = Utils.findRequiredView(source, R.id.new_change_forget_old_password, "field 'mForgetOldPassword' and method 'onViewClicked'");
    target.mForgetOldPassword = Utils.castView(view, R.id.new_change_forget_old_password, "field 'mForgetOldPassword'", TextView.class);
    forgetOldPasswordView = view;
    // DebouncingOnClickListener ignores a further click on any debounced view until the current
    // click's handling has returned to the main looper. This adds to the ClickUtils check inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_change_password_cancel, "field 'mTitleChangePasswordCancel' and method 'onViewClicked'");
    target.mTitleChangePasswordCancel = Utils.castView(view, R.id.title_change_password_cancel, "field 'mTitleChangePasswordCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, phone label, edit fields and error labels are bound by type with no listener, so
    // they need no stored copy.
    target.mTitleChangePasswordTitle = Utils.findRequiredViewAsType(source, R.id.title_change_password_title, "field 'mTitleChangePasswordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_change_password_action, "field 'mTitleChangePasswordAction' and method 'onViewClicked'");
    target.mTitleChangePasswordAction = Utils.castView(view, R.id.title_change_password_action, "field 'mTitleChangePasswordAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPhoneNumValueText = Utils.findRequiredViewAsType(source, R.id.phone_num_value_text, "field 'mPhoneNumValueText'", TextView.class);
    target.mPasswordOldTextEdit = Utils.findRequiredViewAsType(source, R.id.password_old_text_edit, "field 'mPasswordOldTextEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_old_visibility_image, "field 'mPasswordOldVisibilityImage' and method 'onViewClicked'");
    target.mPasswordOldVisibilityImage = Utils.castView(view, R.id.password_old_visibility_image, "field 'mPasswordOldVisibilityImage'", ImageView.class);
    oldVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordNewTextEdit = Utils.findRequiredViewAsType(source, R.id.password_new_text_edit, "field 'mPasswordNewTextEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_new_text_visibility_image, "field 'mPasswordNewTextVisibilityImage' and method 'onViewClicked'");
    target.mPasswordNewTextVisibilityImage = Utils.castView(view, R.id.password_new_text_visibility_image, "field 'mPasswordNewTextVisibilityImage'", ImageView.class);
    newVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordConfirmTextEdit = Utils.findRequiredViewAsType(source, R.id.password_confirm_text_edit, "field 'mPasswordConfirmTextEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_confirm_text_visibility_image, "field 'mPasswordConfirmTextVisibilityImage' and method 'onViewClicked'");
    target.mPasswordConfirmTextVisibilityImage = Utils.castView(view, R.id.password_confirm_text_visibility_image, "field 'mPasswordConfirmTextVisibilityImage'", ImageView.class);
    confirmVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three error labels are bound here; the activity hides them in initPage and at the start
    // of each changePassword.
    target.mPasswordOldErrorText = Utils.findRequiredViewAsType(source, R.id.password_old_error_text, "field 'mPasswordOldErrorText'", TextView.class);
    target.mPasswordNewErrorText = Utils.findRequiredViewAsType(source, R.id.password_new_error_text, "field 'mPasswordNewErrorText'", TextView.class);
    target.mPasswordConfirmErrorText = Utils.findRequiredViewAsType(source, R.id.password_confirm_error_text, "field 'mPasswordConfirmErrorText'", TextView.class);
  }

  /**
   * Fails fast on a second call, because target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the binding from keeping the activity's views reachable through the
    // activity after unbind.
    target.mForgetOldPassword = null;
    target.mTitleChangePasswordCancel = null;
    target.mTitleChangePasswordTitle = null;
    target.mTitleChangePasswordAction = null;
    target.mPhoneNumValueText = null;
    target.mPasswordOldTextEdit = null;
    target.mPasswordOldVisibilityImage = null;
    target.mPasswordNewTextEdit = null;
    target.mPasswordNewTextVisibilityImage = null;
    target.mPasswordConfirmTextEdit = null;
    target.mPasswordConfirmTextVisibilityImage = null;
    target.mPasswordOldErrorText = null;
    target.mPasswordNewErrorText = null;
    target.mPasswordConfirmErrorText = null;

    // Each stored view has its listener removed before the reference is dropped; otherwise the
    // anonymous listener would keep target alive through the view.
    forgetOldPasswordView.setOnClickListener(null);
    forgetOldPasswordView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    oldVisibilityView.setOnClickListener(null);
    oldVisibilityView = null;
    newVisibilityView.setOnClickListener(null);
    newVisibilityView = null;
    confirmVisibilityView.setOnClickListener(null);
    confirmVisibilityView = null;
  }
}
