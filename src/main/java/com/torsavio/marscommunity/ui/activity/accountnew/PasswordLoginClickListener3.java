/*
 * Passes the clicked view to the activity's shared onViewClicked after the base class filters
 * rapid repeats; it holds the binding and the target only to make that call.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener3 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity target;

    PasswordLoginClickListener3(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
