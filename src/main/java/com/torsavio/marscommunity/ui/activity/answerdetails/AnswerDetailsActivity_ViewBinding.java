/*
 * Looks up each required view by id in the given source view and assigns it to the matching
 * AnswerDetailsActivity field, with the scroll view cast to MyNestedScrollView. unbind nulls those
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyNestedScrollView;

public class AnswerDetailsActivity_ViewBinding implements Unbinder {
  private AnswerDetailsActivity target;

  @UiThread
  public AnswerDetailsActivity_ViewBinding(AnswerDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBarItemView = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBarItemView'");
    target.mMenuBarItemView = Utils.findRequiredView(source, R.id.menu_bar, "field 'mMenuBarItemView'");
    // The only typed lookup here; the activity attaches its draw listener to this view, so a view
    // of another type fails during binding.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyNestedScrollView.class);
    target.mQuestionItemView = Utils.findRequiredView(source, R.id.question_item_layout, "field 'mQuestionItemView'");
    target.mAnswerItemView = Utils.findRequiredView(source, R.id.answer_item_layout, "field 'mAnswerItemView'");
    target.mCommentItemView = Utils.findRequiredView(source, R.id.comment_item_layout, "field 'mCommentItemView'");
    target.mOtherAnswersItemView = Utils.findRequiredView(source, R.id.other_answers_item_layout, "field 'mOtherAnswersItemView'");
    target.mFloatingItemView = Utils.findRequiredView(source, R.id.floating_layout, "field 'mFloatingItemView'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailsActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarItemView = null;
    target.mMenuBarItemView = null;
    target.mScrollView = null;
    target.mQuestionItemView = null;
    target.mAnswerItemView = null;
    target.mCommentItemView = null;
    target.mOtherAnswersItemView = null;
    target.mFloatingItemView = null;
    target.mFullLayerView = null;
  }
}
