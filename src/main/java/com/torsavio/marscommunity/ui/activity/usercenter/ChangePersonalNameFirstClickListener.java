/*
 * Debounced click listener created with the view binding and the activity. Each click that
 * DebouncingOnClickListener lets through reaches doClick, which hands the clicked view to
 * ChangePersonalNameActivity.onViewClicked.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePersonalNameFirstClickListener extends DebouncingOnClickListener {
    final ChangePersonalNameActivity_ViewBinding binding;
    final ChangePersonalNameActivity activity;

    ChangePersonalNameFirstClickListener(ChangePersonalNameActivity_ViewBinding binding, ChangePersonalNameActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
