/*
 * Click listener for the web view screen that passes debounced clicks to the activity's onClick,
 * keeping the binding and activity it was built with.
 */
package com.torsavio.marscommunity.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebViewClickListener extends DebouncingOnClickListener {
  final WebViewActivity_ViewBinding binding;
  final WebViewActivity activity;

  WebViewClickListener(WebViewActivity_ViewBinding binding, WebViewActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
