/*
 * Forwards a debounced click to MenuBar.onThumbClick, with DebouncingOnClickListener collapsing
 * rapid repeat taps into one call.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuBarThumbClickListener extends DebouncingOnClickListener {
    final MenuBar_ViewBinding viewBinding;
    final MenuBar menuBar;

    MenuBarThumbClickListener(MenuBar_ViewBinding viewBinding, MenuBar menuBar) {
        this.viewBinding = viewBinding;
        this.menuBar = menuBar;
    }

    @Override
    public void doClick(View view) {
        // Only menuBar is used; viewBinding is just held.
        this.menuBar.onThumbClick(view);
    }
}
