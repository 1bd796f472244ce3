/*
 * Debounced click handler whose doClick hands the tapped view to SmsLoginActivity.onViewClicked
 * after DebouncingOnClickListener drops rapid repeats.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginClickListener3 extends DebouncingOnClickListener {
    final SmsLoginActivity_ViewBinding binding;
    final SmsLoginActivity activity;

    SmsLoginClickListener3(SmsLoginActivity_ViewBinding binding, SmsLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
