/*
 * Forwards each click on the user-name view into Header.onUserClick, the same handler the avatar
 * listener calls, after ButterKnife's debouncing base class drops repeats.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeaderUserNameClickListener extends DebouncingOnClickListener {
    final Header_ViewBinding viewBinding;
    final Header header;

    HeaderUserNameClickListener(Header_ViewBinding viewBinding, Header header) {
        this.viewBinding = viewBinding;
        this.header = header;
    }

    @Override
    public void doClick(View p) {
        header.onUserClick(p);
    }
}
