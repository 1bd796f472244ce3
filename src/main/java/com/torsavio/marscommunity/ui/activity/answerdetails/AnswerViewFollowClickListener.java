/*
 * Forwards a debounced click to AnswerView.onFollowClick, using ButterKnife's
 * DebouncingOnClickListener so a burst of taps triggers the follow handler once.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnswerViewFollowClickListener extends DebouncingOnClickListener {
    final AnswerView_ViewBinding viewBinding;
    final AnswerView answerView;

    AnswerViewFollowClickListener(AnswerView_ViewBinding viewBinding, AnswerView answerView) {
        this.viewBinding = viewBinding;
        this.answerView = answerView;
    }

    @Override
    public void doClick(View view) {
        // Only view is passed on; viewBinding is held but not consulted.
        this.answerView.onFollowClick(view);
    }
}
