/*
 * Relays debounced clicks to PasswordLoginActivity.onViewClicked, handing over the source view so
 * the activity can branch on its id; the stored binding reference is never read.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordLoginClickListener4 extends DebouncingOnClickListener {
    final PasswordLoginActivity_ViewBinding binding;
    final PasswordLoginActivity target;

    PasswordLoginClickListener4(PasswordLoginActivity_ViewBinding binding, PasswordLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
