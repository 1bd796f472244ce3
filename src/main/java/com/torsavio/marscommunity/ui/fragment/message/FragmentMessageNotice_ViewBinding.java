/*
 * Looks up FragmentMessageNotice's recycler (swipe_target, as MyRecyclerView) and parent view
 * (refresh_recycler) in the given root view, and nulls both on unbind. initRecycler uses
 * mRecyclerView, so this binding has to happen before it. A second unbind throws because the
 * target is cleared first.
 */
package com.torsavio.marscommunity.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentMessageNotice_ViewBinding implements Unbinder {
  private FragmentMessageNotice target;

  @UiThread
  public FragmentMessageNotice_ViewBinding(FragmentMessageNotice target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mParentView = Utils.findRequiredView(source, R.id.refresh_recycler, "field 'mParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageNotice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mParentView = null;
  }
}
