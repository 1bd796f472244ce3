/*
 * Forwards each debounced tap to PasswordLoginActivity.onViewClicked with the source view, so the
 * activity's single handler decides what the click means; the binding field is kept but unused.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener2 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity target;

    PasswordLoginClickListener2(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
