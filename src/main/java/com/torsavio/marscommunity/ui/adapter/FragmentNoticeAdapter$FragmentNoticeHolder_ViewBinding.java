/*
 * Binds the ten view fields of FragmentNoticeHolder to the views of a notice row and releases them
 * again. The constructor finds each field in source by its resource id through ButterKnife's
 * required-view lookup, which throws when an id is absent or, for typed fields, when the view has
 * another class. unbind then nulls the same fields once, so the holder keeps no view references.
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

public class FragmentNoticeAdapter$FragmentNoticeHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that is how a second unbind is detected.
   */
  private FragmentNoticeAdapter.FragmentNoticeHolder target;

  @UiThread
  public FragmentNoticeAdapter$FragmentNoticeHolder_ViewBinding(
      FragmentNoticeAdapter.FragmentNoticeHolder target, View source) {
    this.target = target;

    target.headNotice = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_notice, "field 'headNotice'", ImageView.class);
    target.headNoticeText = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_notice_text, "field 'headNoticeText'", TextView.class);
    target.headTimeText = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_time_text, "field 'headTimeText'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_layout, "field 'headLayout'", RelativeLayout.class);
    target.problemText = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_problem_text, "field 'problemText'", TextView.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_reply_text, "field 'replyText'", TextView.class);
    target.replyImage = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_reply_image, "field 'replyImage'", ImageView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_head_reply_layout, "field 'replyLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.fragment_message_notice_list_item_layout, "field 'itemLayout'", LinearLayout.class);
    // bottomLine is declared as a plain View, so the untyped lookup is enough and no class check
    // is made.
    target.bottomLine = Utils.findRequiredView(source, R.id.fragment_message_notice_list_item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNoticeAdapter.FragmentNoticeHolder target = this.target;
    // Clearing is allowed once. target is read and nulled before the fields, so a repeated call
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headNotice = null;
    target.headNoticeText = null;
    target.headTimeText = null;
    target.headLayout = null;
    target.problemText = null;
    target.replyText = null;
    target.replyImage = null;
    target.replyLayout = null;
    target.itemLayout = null;
    target.bottomLine = null;
  }
}
