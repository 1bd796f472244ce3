/*
 * Debounced click listener that forwards a click on the title-bar question text to
 * TitleBar.onQuestionTitleClick.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleBarQuestionClickListener extends DebouncingOnClickListener {
  final TitleBar_ViewBinding binding;

  final TitleBar target;

  TitleBarQuestionClickListener(TitleBar_ViewBinding binding, TitleBar target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The target navigates only if TitleBar has a bound, non-zero question id.
    target.onQuestionTitleClick(view);
  }
}
