/*
 * Connects ResetPasswordActivity's bound fields and click handler to the inflated layout, and
 * disconnects them later. The constructor finds each required view by id in source, casts it to
 * the field's type and assigns it on the target. The back image, action text and code button each
 * get a DebouncingOnClickListener that forwards to onViewClicked. Those three views are also kept
 * here so that unbind can remove their listeners. unbind works once; a second call throws
 * IllegalStateException.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewBackImage;

  private View viewActionText;

  private View viewVcodeText;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    viewBackImage = view;
    // The clicked view is passed through, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_bar_action_text, "field 'mActionText' and method 'onViewClicked'");
    target.mActionText = Utils.castView(view, R.id.common_title_bar_action_text, "field 'mActionText'", TextView.class);
    viewActionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneNumValueText = Utils.findRequiredViewAsType(source, R.id.phone_num_value_text, "field 'mPhoneNumValueText'", TextView.class);
    target.mVCodeTextEdit = Utils.findRequiredViewAsType(source, R.id.vcode_text_edit, "field 'mVCodeTextEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.vcode_text, "field 'mVcodeText' and method 'onViewClicked'");
    target.mVcodeText = Utils.castView(view, R.id.vcode_text, "field 'mVcodeText'", TextView.class);
    viewVcodeText = view;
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
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields are touched, so a repeated unbind fails at the check above
    // instead of running twice.
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mActionText = null;
    target.mPhoneNumValueText = null;
    target.mVCodeTextEdit = null;
    target.mVcodeText = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listeners.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewActionText.setOnClickListener(null);
    viewActionText = null;
    viewVcodeText.setOnClickListener(null);
    viewVcodeText = null;
  }
}
