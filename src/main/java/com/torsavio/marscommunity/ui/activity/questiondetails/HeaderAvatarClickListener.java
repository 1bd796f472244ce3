/*
 * Forwards each click on the avatar view into Header.onUserClick with the clicked view, after
 * ButterKnife's debouncing base class has dropped rapid repeat clicks.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeaderAvatarClickListener extends DebouncingOnClickListener {
    final Header_ViewBinding viewBinding;
    final Header header;

    HeaderAvatarClickListener(Header_ViewBinding viewBinding, Header header) {
        this.viewBinding = viewBinding;
        this.header = header;
    }

    @Override
    public void doClick(View p) {
        header.onUserClick(p);
    }
}
