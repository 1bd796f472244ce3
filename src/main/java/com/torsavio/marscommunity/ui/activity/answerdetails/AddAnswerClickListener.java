/*
 * Debounced click listener that forwards a click on the add-answer view to
 * QuestionView.onAddAnswerClick; QuestionView_ViewBinding attaches it.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAnswerClickListener extends DebouncingOnClickListener {
  final QuestionView_ViewBinding binding;

  final QuestionView target;

  AddAnswerClickListener(QuestionView_ViewBinding binding, QuestionView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks that the debouncing base class lets through.
    target.onAddAnswerClick(view);
  }
}
