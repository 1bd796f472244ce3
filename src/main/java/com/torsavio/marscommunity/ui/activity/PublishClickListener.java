/*
 * Forwards a debounced click to MainActivity.onPublishClick with the clicked view; the
 * MainActivity_ViewBinding passed in is stored but never read by this class.
 */
package com.torsavio.marscommunity.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PublishClickListener extends DebouncingOnClickListener {
  final MainActivity activity;
  final MainActivity_ViewBinding binding;

  PublishClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onPublishClick(view);
  }
}
