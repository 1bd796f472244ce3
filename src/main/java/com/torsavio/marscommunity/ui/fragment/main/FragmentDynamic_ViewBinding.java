/*
 * Binds FragmentDynamic's views through ButterKnife: the constructor fills the title and list
 * fields from the inflated view, and unbind clears them.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentDynamic_ViewBinding implements Unbinder {
  private FragmentDynamic target;

  @UiThread
  public FragmentDynamic_ViewBinding(FragmentDynamic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another view type, so a layout
    // without these views fails at bind time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_title_text, "field 'mTitleText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDynamic target = this.target;
    // target is nulled before the fields are cleared, so a second call to unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mRecyclerView = null;
  }
}
