/*
 * Click listener for a main tab; clicks that pass the debouncing base class are forwarded
 * unchanged to the activity's onTabClick, together with the clicked view.
 */
package com.torsavio.marscommunity.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainTabClickListener2 extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  MainTabClickListener2(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onTabClick(view);
  }
}
