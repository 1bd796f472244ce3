/*
 * Forwards each click on the view it is attached to into Header.onShareClick with the clicked
 * view, after ButterKnife's debouncing base class has dropped rapid repeats.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeaderShareClickListener extends DebouncingOnClickListener {
    final Header_ViewBinding viewBinding;
    final Header header;

    HeaderShareClickListener(Header_ViewBinding viewBinding, Header header) {
        this.viewBinding = viewBinding;
        this.header = header;
    }

    @Override
    public void doClick(View p) {
        header.onShareClick(p);
    }
}
