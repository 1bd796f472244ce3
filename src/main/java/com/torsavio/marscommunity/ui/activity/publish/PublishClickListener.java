/*
 * Relays a debounced click on the publish-answer screen's publish control to the activity's
 * onPublishClick; the binding reference is stored but not used here.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PublishClickListener extends DebouncingOnClickListener {
  final PublishAnswerActivity_ViewBinding binding;
  final PublishAnswerActivity activity;

  PublishClickListener(PublishAnswerActivity_ViewBinding binding, PublishAnswerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onPublishClick(view);
  }
}
