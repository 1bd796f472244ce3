/*
 * Forwards clicks on FragmentMe's my-reply layout to the fragment's onViewClicked with the clicked
 * view. FragmentMe_ViewBinding attaches this listener and removes it in unbind.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyReplyClickListener extends DebouncingOnClickListener {
  final FragmentMe_ViewBinding binding;

  final FragmentMe target;

  MyReplyClickListener(FragmentMe_ViewBinding binding, FragmentMe target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
