/*
 * Debounced listener whose only work is calling target.onViewClicked(source); the activity's
 * switch on view id gives the tap its meaning, and the binding is just retained.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener5 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity target;

    PasswordLoginClickListener5(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
