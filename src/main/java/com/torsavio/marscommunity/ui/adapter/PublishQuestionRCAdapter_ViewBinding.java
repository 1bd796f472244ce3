/*
 * Fills the adapter's corner-radius field from a dimension resource; no views are looked up, so
 * unbind has nothing to clear.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class PublishQuestionRCAdapter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public PublishQuestionRCAdapter_ViewBinding(PublishQuestionRCAdapter target, View source) {
    // Only the view's context is used, to reach the resources.
    this(target, source.getContext());
  }

  @UiThread
  public PublishQuestionRCAdapter_ViewBinding(PublishQuestionRCAdapter target, Context context) {
    // getDimension returns the size already converted to pixels as a float.
    target.mCornersRadius = context.getResources().getDimension(R.dimen.fragment_search_recycler_item_topic_pic_bg_corners_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
