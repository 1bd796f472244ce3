/*
 * Forwards a debounced click to MenuBar.onMoreClick; DebouncingOnClickListener ensures a burst of
 * taps reaches the handler once.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuBarMoreClickListener extends DebouncingOnClickListener {
    final MenuBar_ViewBinding viewBinding;
    final MenuBar menuBar;

    MenuBarMoreClickListener(MenuBar_ViewBinding viewBinding, MenuBar menuBar) {
        this.viewBinding = viewBinding;
        this.menuBar = menuBar;
    }

    @Override
    public void doClick(View view) {
        // The view argument is passed through unchanged.
        this.menuBar.onMoreClick(view);
    }
}
