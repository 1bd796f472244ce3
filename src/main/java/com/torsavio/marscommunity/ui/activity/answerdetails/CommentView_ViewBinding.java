/*
 * Binds seven required views of a CommentView from a source hierarchy, and unbind clears them
 * again. It sets no listeners, because CommentView attaches its own.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  @UiThread
  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing under source, so a layout that lacks any of the
    // seven ids fails at construction.
    target.mTitleLayout = Utils.findRequiredView(source, R.id.comment_title_layout, "field 'mTitleLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mAllCommentText = Utils.findRequiredView(source, R.id.all_comment_text, "field 'mAllCommentText'");
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mAddCommentText = Utils.findRequiredView(source, R.id.add_comment_text, "field 'mAddCommentText'");
  }

  @CallSuper
  @Override
  public void unbind() {
    CommentView target = this.target;
    // A second unbind throws because target is cleared on the first call. The CommentView's own
    // row holders and listeners are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTitleText = null;
    target.mAllCommentText = null;
    target.mNoDataLayout = null;
    target.mCommentLayout = null;
    target.mDividerLine = null;
    target.mAddCommentText = null;
  }
}
