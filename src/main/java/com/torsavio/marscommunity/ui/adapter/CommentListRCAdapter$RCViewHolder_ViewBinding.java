/*
 * Finds each view of one comment row by id inside the row's view and stores it in the matching
 * field of CommentListRCAdapter.RCViewHolder. unbind clears those fields again.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.DrawableTextView;

public class CommentListRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private CommentListRCAdapter.RCViewHolder target;

  @UiThread
  public CommentListRCAdapter$RCViewHolder_ViewBinding(CommentListRCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has the wrong
    // class. The quoted field name is used in that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.thumbText = Utils.findRequiredViewAsType(source, R.id.thumb_text, "field 'thumbText'", DrawableTextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    // dividerLine is declared as a plain View, so it is looked up without a type check.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListRCAdapter.RCViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder is no longer tied to
    // this binding object.
    this.target = null;

    target.titleText = null;
    target.headImage = null;
    target.nameText = null;
    target.contentText = null;
    target.thumbText = null;
    target.commentText = null;
    target.timeText = null;
    target.dividerLine = null;
  }
}
