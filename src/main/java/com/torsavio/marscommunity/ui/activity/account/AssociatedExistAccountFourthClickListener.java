/*
 * Hands each click on its bound view, with that view, to
 * AssociatedExistAccountActivity.onViewClicked(View).
 */
package com.torsavio.marscommunity.ui.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AssociatedExistAccountFourthClickListener extends DebouncingOnClickListener {
  final AssociatedExistAccountActivity_ViewBinding binding;
  final AssociatedExistAccountActivity activity;

  AssociatedExistAccountFourthClickListener(AssociatedExistAccountActivity_ViewBinding binding,
      AssociatedExistAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Reached only when DebouncingOnClickListener accepts the click; a tap made before the previous
   * one is handled is dropped.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
