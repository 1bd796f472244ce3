/*
 * Click handler built from a PasswordLoginActivity binding and activity; every click accepted by
 * DebouncingOnClickListener reaches the activity's onViewClicked with the tapped view.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener22 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity activity;

    PasswordLoginClickListener22(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
