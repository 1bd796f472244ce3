package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class TestRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private TestRCAdapter.RCViewHolder target;

  @UiThread
  public TestRCAdapter$RCViewHolder_ViewBinding(TestRCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Fails here if title_text is missing from the layout or is not a TextView; the quoted field
    // name appears in the error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so calling unbind a second time throws rather than clearing again.
    this.target = null;

    target.titleText = null;
  }
}
