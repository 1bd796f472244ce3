/*
 * Connects the brief-editing screen's fields to views found under a source view and attaches click
 * listeners to the title bar's back image and action text. The constructor must run on the UI
 * thread against a view tree that holds every listed ID. Unbind later nulls the same fields and
 * detaches both listeners, and it may be called only once.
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

public class ChangePersonalBriefActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared.
   */
  private ChangePersonalBriefActivity target;

  /**
   * Kept, along with actionTextView, so unbind can remove the click listener attached to it.
   */
  private View backImageView;

  private View actionTextView;

  @UiThread
  public ChangePersonalBriefActivity_ViewBinding(ChangePersonalBriefActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife puts this description into its error if the ID is not found, naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new ChangePersonalBriefClickListener1(this, target));
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_bar_action_text, "field 'mActionText' and method 'onViewClicked'");
    target.mActionText = Utils.castView(view, R.id.common_title_bar_action_text, "field 'mActionText'", TextView.class);
    actionTextView = view;
    view.setOnClickListener(new ChangePersonalBriefClickListener2(this, target));
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_brief_edit, "field 'mEdit'", EditText.class);
    target.mEditSize = Utils.findRequiredViewAsType(source, R.id.activity_change_personal_brief_edit_size, "field 'mEditSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePersonalBriefActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind hit the exception above instead of nulling
    // the fields again.
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mActionText = null;
    target.mEdit = null;
    target.mEditSize = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
    actionTextView.setOnClickListener(null);
    actionTextView = null;
  }
}
