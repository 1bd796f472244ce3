/*
 * Debounced click listener that forwards a click on the all-answers view to
 * OtherAnswersView.onAllAnswersClick; OtherAnswersView_ViewBinding attaches it.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OtherAnswersClickListener extends DebouncingOnClickListener {
  final OtherAnswersView_ViewBinding binding;

  final OtherAnswersView target;

  OtherAnswersClickListener(OtherAnswersView_ViewBinding binding, OtherAnswersView target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The target opens the question page only when a question id is known.
    target.onAllAnswersClick(view);
  }
}
