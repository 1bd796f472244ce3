/*
 * Connects the nickname screen's fields to views found under a source view, including the title
 * bar layout and the name layout, which are bound as plain View with no type check. Click
 * listeners go on the back image and the action text. Unbind nulls every bound field, detaches
 * both listeners and throws if it is called a second time.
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

public class ChangePersonalNameActivity_ViewBinding implements Unbinder {
  /**
   * A null target is the marker that unbind has already run.
   */
  private ChangePersonalNameActivity target;

  /**
   * Kept so unbind can clear the back image's listener; actionTextView plays the same role for the
   * action text.
   */
  private View backImageView;

  private View actionTextView;

  @UiThread
  public ChangePersonalNameActivity_ViewBinding(ChangePersonalNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the given description
    // otherwise; the same view then receives the click listener.
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new ChangePersonalNameFirstClickListener(this, target));
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_bar_action_text, "field 'mActionText' and method 'onViewClicked'");
    target.mActionText = Utils.castView(view, R.id.common_title_bar_action_text, "field 'mActionText'", TextView.class);
    actionTextView = view;
    view.setOnClickListener(new ChangePersonalNameSecondClickListener(this, target));
    // findRequiredView with no class returns a plain View, which matches the View-typed fields
    // mTitleLayout and mNickLayout.
    target.mTitleLayout = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mTitleLayout'");
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_name_edit, "field 'mEdit'", EditText.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_name_count_text, "field 'mCountText'", TextView.class);
    target.mNickLayout = Utils.findRequiredView(source, R.id.activity_change_personal_name_layout, "field 'mNickLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePersonalNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mActionText = null;
    target.mTitleLayout = null;
    target.mEdit = null;
    target.mCountText = null;
    target.mNickLayout = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
    actionTextView.setOnClickListener(null);
    actionTextView = null;
  }
}
