/*
 * Receives debounced taps on the cancel image and hands the view to
 * SmsLoginActivity.onViewClicked, whose id switch finishes the screen; the binding is held but not
 * read.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginCancelClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity_ViewBinding binding;
    final SmsLoginActivity target;

    SmsLoginCancelClickListener(SmsLoginActivity_ViewBinding binding, SmsLoginActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View source) {
        this.target.onViewClicked(source);
    }
}
