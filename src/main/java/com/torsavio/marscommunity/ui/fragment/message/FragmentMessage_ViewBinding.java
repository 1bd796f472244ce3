/*
 * Looks up FragmentMessage's recycler (swipe_target, as MyRecyclerView) and parent view
 * (refresh_recycler) in the given root and stores them on the target. A missing ID or wrong view
 * type throws in the constructor. Unbind clears the target before nulling the fields, so a second
 * call throws.
 */
package com.torsavio.marscommunity.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mParentView = Utils.findRequiredView(source, R.id.refresh_recycler, "field 'mParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mParentView = null;
  }
}
