/*
 * Forwards a debounced click to AnswerView.onAnswererClick; the avatar and answerer listener
 * classes call that same handler, so all three behave identically.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnswerViewAnswererNameClickListener extends DebouncingOnClickListener {
    final AnswerView_ViewBinding viewBinding;
    final AnswerView answerView;

    AnswerViewAnswererNameClickListener(AnswerView_ViewBinding viewBinding, AnswerView answerView) {
        this.viewBinding = viewBinding;
        this.answerView = answerView;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that DebouncingOnClickListener lets through.
        this.answerView.onAnswererClick(view);
    }
}
