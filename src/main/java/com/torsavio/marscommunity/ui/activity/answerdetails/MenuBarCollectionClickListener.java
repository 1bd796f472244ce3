/*
 * Forwards a debounced click to MenuBar.onCollectionClick; DebouncingOnClickListener drops rapid
 * repeat taps so the handler runs once per burst.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuBarCollectionClickListener extends DebouncingOnClickListener {
    final MenuBar_ViewBinding viewBinding;
    final MenuBar menuBar;

    MenuBarCollectionClickListener(MenuBar_ViewBinding viewBinding, MenuBar menuBar) {
        this.viewBinding = viewBinding;
        this.menuBar = menuBar;
    }

    @Override
    public void doClick(View view) {
        // viewBinding is kept alongside menuBar, but only menuBar is called.
        this.menuBar.onCollectionClick(view);
    }
}
