/*
 * Sets OtherAnswerInfoRCAdapter.mCornersRadius from the common_corners_radius dimension resource,
 * the adapter's only @BindDimen field. There are no views to bind, so unbind does nothing. The
 * deprecated constructor just takes the Context from the given view.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class OtherAnswerInfoRCAdapter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public OtherAnswerInfoRCAdapter_ViewBinding(OtherAnswerInfoRCAdapter target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public OtherAnswerInfoRCAdapter_ViewBinding(OtherAnswerInfoRCAdapter target, Context context) {
    Resources res = context.getResources();
    target.mCornersRadius = res.getDimension(R.dimen.common_corners_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
