/*
 * Debounced click listener that forwards a click on the question title to
 * QuestionView.onQuestionClick.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QuestionClickListener extends DebouncingOnClickListener {
  final QuestionView_ViewBinding binding;

  final QuestionView target;

  QuestionClickListener(QuestionView_ViewBinding binding, QuestionView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The target does nothing unless the question id bound in QuestionView is non-zero.
    target.onQuestionClick(view);
  }
}
