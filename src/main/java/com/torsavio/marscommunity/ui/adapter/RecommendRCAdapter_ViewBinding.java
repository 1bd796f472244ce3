/*
 * Fills RecommendRCAdapter's corner radius from a dimension resource; there are no view fields, so
 * unbind is empty.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class RecommendRCAdapter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public RecommendRCAdapter_ViewBinding(RecommendRCAdapter target, View source) {
    // Delegates using only the view's context.
    this(target, source.getContext());
  }

  @UiThread
  public RecommendRCAdapter_ViewBinding(RecommendRCAdapter target, Context context) {
    // The value is a float already in pixels.
    target.mCornersRadius = context.getResources().getDimension(R.dimen.common_corners_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
