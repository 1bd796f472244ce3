/*
 * Binds FragmentRecommendations' recycler view from the inflated layout. Binding fails at once if
 * the swipe_target id is missing or is not a MyRecyclerView. unbind nulls the view again, and a
 * second call throws IllegalStateException because target is cleared first.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentRecommendations_ViewBinding implements Unbinder {
  private FragmentRecommendations target;

  @UiThread
  public FragmentRecommendations_ViewBinding(FragmentRecommendations target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommendations target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
