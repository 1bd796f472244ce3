/*
 * Click handler built from a NewAssociatedAccountActivity binding and activity that, once
 * DebouncingOnClickListener accepts a click, calls the activity's onViewClicked with that view.
 */
package com.torsavio.marscommunity.ui.activity.accountnew;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssociatedAccountClickListener4 extends DebouncingOnClickListener {
    final NewAssociatedAccountActivity_ViewBinding binding;
    final NewAssociatedAccountActivity activity;

    AssociatedAccountClickListener4(NewAssociatedAccountActivity_ViewBinding binding, NewAssociatedAccountActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
