/*
 * Forwards a debounced click to TitleBar.onAddAnswerClick; ButterKnife's DebouncingOnClickListener
 * makes a burst of taps call the handler once.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleBarAddAnswerClickListener extends DebouncingOnClickListener {
    final TitleBar_ViewBinding viewBinding;
    final TitleBar titleBar;

    TitleBarAddAnswerClickListener(TitleBar_ViewBinding viewBinding, TitleBar titleBar) {
        this.viewBinding = viewBinding;
        this.titleBar = titleBar;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed straight to the title bar handler.
        this.titleBar.onAddAnswerClick(view);
    }
}
