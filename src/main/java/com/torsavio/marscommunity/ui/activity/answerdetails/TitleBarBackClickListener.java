/*
 * Debounced click listener that forwards a click on the back image to TitleBar.onBackClick.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleBarBackClickListener extends DebouncingOnClickListener {
  final TitleBar_ViewBinding binding;

  final TitleBar target;

  TitleBarBackClickListener(TitleBar_ViewBinding binding, TitleBar target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // TitleBar finishes the activity after its own fast-click check.
    target.onBackClick(view);
  }
}
