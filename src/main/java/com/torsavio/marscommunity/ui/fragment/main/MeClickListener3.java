/*
 * Debounced click handler. Each click that the ButterKnife debouncing base lets through is passed,
 * with its view, to the fragment's onViewClicked.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeClickListener3 extends DebouncingOnClickListener {
  final FragmentMe_ViewBinding binding;
  final FragmentMe fragment;

  MeClickListener3(FragmentMe_ViewBinding binding, FragmentMe fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
