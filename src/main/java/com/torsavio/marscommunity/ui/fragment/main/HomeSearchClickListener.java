/*
 * Debounced click handler. Each click that the ButterKnife debouncing base lets through is passed,
 * with its view, to the home fragment's onSearchBarClick.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeSearchClickListener extends DebouncingOnClickListener {
  final FragmentHome_ViewBinding binding;
  final FragmentHome fragment;

  HomeSearchClickListener(FragmentHome_ViewBinding binding, FragmentHome fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSearchBarClick(view);
  }
}
