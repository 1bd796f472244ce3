/*
 * Forwards a debounced click to AnswerView.onAnswererClick, the same handler the avatar and name
 * listener classes call, so those three classes act the same.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnswerViewAnswererClickListener extends DebouncingOnClickListener {
    final AnswerView_ViewBinding viewBinding;
    final AnswerView answerView;

    AnswerViewAnswererClickListener(AnswerView_ViewBinding viewBinding, AnswerView answerView) {
        this.viewBinding = viewBinding;
        this.answerView = answerView;
    }

    @Override
    public void doClick(View view) {
        // Reached only through DebouncingOnClickListener's filtering of rapid repeat clicks.
        this.answerView.onAnswererClick(view);
    }
}
