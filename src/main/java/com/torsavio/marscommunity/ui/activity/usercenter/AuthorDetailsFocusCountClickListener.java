/*
 * Forwards a click to AuthorDetailsActivity.onFocusCountClick with the clicked view. The
 * ButterKnife base class drops repeat clicks that arrive before it re-enables itself, so fast
 * double taps trigger one call.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorDetailsFocusCountClickListener extends DebouncingOnClickListener {
  final AuthorDetailsActivity_ViewBinding binding;

  final AuthorDetailsActivity activity;

  AuthorDetailsFocusCountClickListener(AuthorDetailsActivity_ViewBinding binding,
      AuthorDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onFocusCountClick(view);
  }
}
