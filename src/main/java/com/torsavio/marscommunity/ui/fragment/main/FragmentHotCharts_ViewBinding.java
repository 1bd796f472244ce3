/*
 * Looks up the fragment's swipe_target view as a MyRecyclerView and stores it in mRecyclerView.
 * unbind() sets the field back to null and throws IllegalStateException on a second call, because
 * target is cleared the first time.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentHotCharts_ViewBinding implements Unbinder {
  private FragmentHotCharts target;

  @UiThread
  public FragmentHotCharts_ViewBinding(FragmentHotCharts target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHotCharts target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
