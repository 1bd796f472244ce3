/*
 * Forwards a click to AuthorDetailsActivity.onBackClick with the clicked view. The ButterKnife
 * base class drops repeat clicks that arrive before it re-enables itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorDetailsBackClickListener extends DebouncingOnClickListener {
  final AuthorDetailsActivity_ViewBinding binding;

  final AuthorDetailsActivity activity;

  AuthorDetailsBackClickListener(AuthorDetailsActivity_ViewBinding binding,
      AuthorDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBackClick(view);
  }
}
