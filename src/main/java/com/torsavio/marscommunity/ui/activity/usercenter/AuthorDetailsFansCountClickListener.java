/*
 * Forwards a click to AuthorDetailsActivity.onFansCountClick with the clicked view. The
 * ButterKnife base class drops repeat clicks that arrive before it re-enables itself, so fast
 * double taps trigger one call.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorDetailsFansCountClickListener extends DebouncingOnClickListener {
  final AuthorDetailsActivity_ViewBinding binding;

  final AuthorDetailsActivity activity;

  AuthorDetailsFansCountClickListener(AuthorDetailsActivity_ViewBinding binding,
      AuthorDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onFansCountClick(view);
  }
}
