/*
 * Relays each click on its bound view to AssociatedAccountActivity.onViewClicked(View), passing
 * the clicked view along.
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssociatedAccountFifthClickListener extends DebouncingOnClickListener {
  final AssociatedAccountActivity_ViewBinding binding;
  final AssociatedAccountActivity activity;

  AssociatedAccountFifthClickListener(AssociatedAccountActivity_ViewBinding binding,
      AssociatedAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * DebouncingOnClickListener calls this only for clicks it accepts, so rapid repeated taps never
   * reach the activity.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
