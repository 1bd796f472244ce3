package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards to onViewClicked, which validates the number and runs api.checkPhoneRegistered before
 * requesting a code.
 */
class SmsLoginIdentifyCodeClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity_ViewBinding binding;
    final SmsLoginActivity target;

    SmsLoginIdentifyCodeClickListener(SmsLoginActivity_ViewBinding binding, SmsLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
