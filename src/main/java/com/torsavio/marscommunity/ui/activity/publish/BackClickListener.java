/*
 * Relays a debounced click on the publish-answer screen's back control to the activity's
 * onBackClick, passing the clicked view through unchanged.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final PublishAnswerActivity_ViewBinding binding;
  final PublishAnswerActivity activity;

  BackClickListener(PublishAnswerActivity_ViewBinding binding, PublishAnswerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBackClick(view);
  }
}
