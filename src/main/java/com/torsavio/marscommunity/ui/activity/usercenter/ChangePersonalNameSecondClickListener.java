/*
 * Click listener that ButterKnife's DebouncingOnClickListener shields from rapid repeats. A click
 * that passes is forwarded with its view to ChangePersonalNameActivity.onViewClicked, so the
 * activity can tell which view was tapped.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePersonalNameSecondClickListener extends DebouncingOnClickListener {
    final ChangePersonalNameActivity activity;

    final ChangePersonalNameActivity_ViewBinding binding;

    ChangePersonalNameSecondClickListener(ChangePersonalNameActivity_ViewBinding binding, ChangePersonalNameActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
