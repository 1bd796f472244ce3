/*
 * Forwards a click to MyReplyCollectActivity.onViewClicked, without the clicked view. The
 * ButterKnife base class drops repeat clicks that arrive before it re-enables itself.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyReplyCollectClickListener extends DebouncingOnClickListener {
  final MyReplyCollectActivity_ViewBinding binding;

  final MyReplyCollectActivity activity;

  MyReplyCollectClickListener(MyReplyCollectActivity_ViewBinding binding,
      MyReplyCollectActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
