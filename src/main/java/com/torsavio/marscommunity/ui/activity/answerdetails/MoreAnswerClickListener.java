/*
 * Debounced click listener that forwards a click on the more-answers view to
 * QuestionView.onMoreAnswerClick.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreAnswerClickListener extends DebouncingOnClickListener {
  final QuestionView_ViewBinding binding;

  final QuestionView target;

  MoreAnswerClickListener(QuestionView_ViewBinding binding, QuestionView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // QuestionView also applies its own fast-click check before acting.
    target.onMoreAnswerClick(view);
  }
}
