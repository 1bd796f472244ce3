package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

/**
 * Connects TitleBar's view fields and back-button click to the views under the given parent. The
 * two fields are looked up by id, and the text view is checked as a TextView. back_image gets a
 * TitleBarBackClickListener built from this binding and the target. unbind clears the fields, and
 * also the listener, so the views no longer refer to the title bar.
 */
public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  private View backImageView;

  @UiThread
  public TitleBar_ViewBinding(final TitleBar target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mQuestionTitleText = Utils.findRequiredViewAsType(source, R.id.question_title_text, "field 'mQuestionTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
    // The back view is kept so that unbind can remove its click listener.
    backImageView = view;
    view.setOnClickListener(new TitleBarBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mQuestionTitleText = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
