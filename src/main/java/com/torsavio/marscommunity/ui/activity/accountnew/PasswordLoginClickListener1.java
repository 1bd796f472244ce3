/*
 * Debounced click handler that passes each tap's view on to PasswordLoginActivity.onViewClicked,
 * where the activity tells buttons apart by id; the binding reference is only stored.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener1 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity target;

    PasswordLoginClickListener1(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
