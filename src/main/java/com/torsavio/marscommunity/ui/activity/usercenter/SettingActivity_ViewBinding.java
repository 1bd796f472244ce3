/*
 * Connects SettingActivity's bound fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, assigns it to the target field and casts it where
 * the field is narrower than View. Four views get a DebouncingOnClickListener that forwards to
 * onViewClicked: the back image, the user-info row, the account-security row and the log-out text.
 * Those four are kept in private fields so unbind can clear their listeners. unbind nulls every
 * bound field on the target and can run once; a second call throws IllegalStateException.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewBackImage;

  private View viewUserInfoLayout;

  private View viewAccountAndSecurityLayout;

  private View viewLogOutText;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    viewBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_setting_user_info_layout, "field 'mUserInfoLayout' and method 'onViewClicked'");
    // The two row fields are declared as plain View, so the found view is assigned without a cast,
    // unlike the ImageView and TextView fields.
    target.mUserInfoLayout = view;
    viewUserInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_account_and_security_layout, "field 'mAccountAndSecurityLayout' and method 'onViewClicked'");
    target.mAccountAndSecurityLayout = view;
    viewAccountAndSecurityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_log_out_text, "field 'mLogOutText' and method 'onViewClicked'");
    target.mLogOutText = Utils.castView(view, R.id.activity_setting_log_out_text, "field 'mLogOutText'", TextView.class);
    viewLogOutText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text and title bar layout have no click handler, so they are not kept for
    // listener removal in unbind.
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.activity_setting_version_text, "field 'mVersionTextView'", TextView.class);
    // A typed lookup is not needed here because mLayout is declared as View.
    target.mLayout = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call fail at the check above.
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mUserInfoLayout = null;
    target.mAccountAndSecurityLayout = null;
    target.mLogOutText = null;
    target.mVersionTextView = null;
    target.mLayout = null;

    // Detaching each listener removes the path from the views back to the activity.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewUserInfoLayout.setOnClickListener(null);
    viewUserInfoLayout = null;
    viewAccountAndSecurityLayout.setOnClickListener(null);
    viewAccountAndSecurityLayout = null;
    viewLogOutText.setOnClickListener(null);
    viewLogOutText = null;
  }
}
