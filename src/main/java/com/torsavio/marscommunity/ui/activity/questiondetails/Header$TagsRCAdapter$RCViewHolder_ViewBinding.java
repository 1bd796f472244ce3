/*
 * Binding class for a topic-tag row holder: it looks up the row's tag text view at construction
 * and fails if the layout lacks it. unbind clears that field again and may run only once.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class Header$TagsRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private Header.TagsRCAdapter.RCViewHolder target;

  @UiThread
  public Header$TagsRCAdapter$RCViewHolder_ViewBinding(Header.TagsRCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Header.TagsRCAdapter.RCViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagText = null;
  }
}
