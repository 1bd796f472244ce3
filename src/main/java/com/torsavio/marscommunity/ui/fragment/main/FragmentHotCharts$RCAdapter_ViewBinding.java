/*
 * Fills in RCAdapter's corner radius from the common_corners_radius dimension resource. The
 * adapter has no bound views, so unbind() has nothing to clear.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class FragmentHotCharts$RCAdapter_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@link #FragmentHotCharts$RCAdapter_ViewBinding(FragmentHotCharts.RCAdapter,
   * Context)}
   */
  @Deprecated
  @UiThread
  public FragmentHotCharts$RCAdapter_ViewBinding(FragmentHotCharts.RCAdapter target, View source) {
    // Only the view's Context is used; no views are looked up in source.
    this(target, source.getContext());
  }

  @UiThread
  public FragmentHotCharts$RCAdapter_ViewBinding(FragmentHotCharts.RCAdapter target, Context context) {
    Resources res = context.getResources();
    // getDimension gives a float in pixels, matching the float field that rounded image loading
    // reads.
    target.mCornersRadius = res.getDimension(R.dimen.common_corners_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
