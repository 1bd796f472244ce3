/*
 * Sends debounced taps on the password-login text to SmsLoginActivity.onViewClicked, which opens
 * password login and finishes this screen; the binding field is unused.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginPasswordLoginClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity_ViewBinding binding;
    final SmsLoginActivity target;

    SmsLoginPasswordLoginClickListener(SmsLoginActivity_ViewBinding binding, SmsLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
