/*
 * Looks up each list-item view of a MyReplyCollectAdapter.MyReplyCollectHolder by resource id in
 * the inflated item view, assigns it to the holder's matching field, and sets those fields back to
 * null on unbind. The constructor must receive the row's root view on the UI thread, and unbind
 * can succeed only once per binding.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class MyReplyCollectAdapter$MyReplyCollectHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null on unbind, so a null value means the bindings were
   * already cleared.
   */
  private MyReplyCollectAdapter.MyReplyCollectHolder target;

  @UiThread
  public MyReplyCollectAdapter$MyReplyCollectHolder_ViewBinding(
      MyReplyCollectAdapter.MyReplyCollectHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the item layout or the view has
    // another type; the quoted field name only goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_title, "field 'title'", TextView.class);
    target.brief = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_brief, "field 'brief'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_comment_text, "field 'commentText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_date_text, "field 'dateText'", TextView.class);
    // contentLayout and bottomLine are declared as plain View, so these lookups check presence but
    // do no cast.
    target.contentLayout = Utils.findRequiredView(source, R.id.my_reply_collect_list_item_content_layout, "field 'contentLayout'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_layout, "field 'layout'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_image, "field 'image'", ImageView.class);
    target.briefLayout = Utils.findRequiredViewAsType(source, R.id.my_reply_collect_list_item_brief_layout, "field 'briefLayout'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.my_reply_collect_list_item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyCollectAdapter.MyReplyCollectHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.brief = null;
    target.commentText = null;
    target.dateText = null;
    target.contentLayout = null;
    target.layout = null;
    target.image = null;
    target.briefLayout = null;
    target.bottomLine = null;
  }
}
