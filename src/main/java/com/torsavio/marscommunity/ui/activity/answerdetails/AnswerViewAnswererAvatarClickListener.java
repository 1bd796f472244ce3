/*
 * Forwards a debounced click to AnswerView.onAnswererClick; the avatar, answerer and name listener
 * classes all call that same method, so they behave the same.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnswerViewAnswererAvatarClickListener extends DebouncingOnClickListener {
    final AnswerView_ViewBinding viewBinding;
    final AnswerView answerView;

    AnswerViewAnswererAvatarClickListener(AnswerView_ViewBinding viewBinding, AnswerView answerView) {
        this.viewBinding = viewBinding;
        this.answerView = answerView;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener calls doClick once per burst of rapid clicks.
        this.answerView.onAnswererClick(view);
    }
}
