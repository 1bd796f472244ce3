/*
 * Points RCViewHolder1's titleText at the title_text view found inside the given view; unbind
 * later drops the holder and that reference, and the binding can be cleared once only.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class TestMultiRCAdapter$RCViewHolder1_ViewBinding implements Unbinder {
  private TestMultiRCAdapter.RCViewHolder1 target;

  @UiThread
  public TestMultiRCAdapter$RCViewHolder1_ViewBinding(TestMultiRCAdapter.RCViewHolder1 target,
      View source) {
    this.target = target;

    // The lookup throws if the layout has no title_text view or if that view is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestMultiRCAdapter.RCViewHolder1 target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
