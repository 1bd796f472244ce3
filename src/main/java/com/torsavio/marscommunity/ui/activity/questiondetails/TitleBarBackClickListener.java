/*
 * Forwards each debounced click on the back view into TitleBar.onBackClick, passing the clicked
 * view along, through ButterKnife's debouncing listener base class.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleBarBackClickListener extends DebouncingOnClickListener {
    final TitleBar_ViewBinding viewBinding;
    final TitleBar titleBar;

    TitleBarBackClickListener(TitleBar_ViewBinding viewBinding, TitleBar titleBar) {
        this.viewBinding = viewBinding;
        this.titleBar = titleBar;
    }

    @Override
    public void doClick(View p) {
        titleBar.onBackClick(p);
    }
}
