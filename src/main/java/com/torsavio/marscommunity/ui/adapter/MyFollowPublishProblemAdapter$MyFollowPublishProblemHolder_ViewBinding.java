/*
 * Binds the five view fields of MyFollowPublishProblemHolder to a question row and releases them.
 * The constructor finds each field by id in source through ButterKnife's required lookup, which
 * throws on a missing view or, for typed fields, a view of the wrong class. unbind nulls the same
 * fields, and only once.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class MyFollowPublishProblemAdapter$MyFollowPublishProblemHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw IllegalStateException.
   */
  private MyFollowPublishProblemAdapter.MyFollowPublishProblemHolder target;

  @UiThread
  public MyFollowPublishProblemAdapter$MyFollowPublishProblemHolder_ViewBinding(
      MyFollowPublishProblemAdapter.MyFollowPublishProblemHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.my_follow_publish_problem_list_item_layout, "field 'layout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.my_follow_publish_problem_list_item_title, "field 'title'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.my_follow_publish_problem_list_item_date_text, "field 'dateText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.my_follow_publish_problem_list_item_comment, "field 'commentText'", TextView.class);
    // bottomLine is a plain View field, so the untyped lookup suffices and no class check is made.
    target.bottomLine = Utils.findRequiredView(source, R.id.my_follow_publish_problem_list_item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowPublishProblemAdapter.MyFollowPublishProblemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.title = null;
    target.dateText = null;
    target.commentText = null;
    target.bottomLine = null;
  }
}
