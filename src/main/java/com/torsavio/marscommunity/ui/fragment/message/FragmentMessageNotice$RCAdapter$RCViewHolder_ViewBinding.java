/*
 * Looks up the six views of one notice row inside the given item view and stores them on that row
 * holder's fields, then clears them again on unbind. The constructor has to run before unbind.
 * Unbind can run only once, because a second call finds the target already cleared and throws.
 */
package com.torsavio.marscommunity.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class FragmentMessageNotice$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null so a repeated unbind is detected.
   */
  private FragmentMessageNotice.RCAdapter.RCViewHolder target;

  @UiThread
  public FragmentMessageNotice$RCAdapter$RCViewHolder_ViewBinding(
      FragmentMessageNotice.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each lookup throws right here if the ID is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.itemFragmentMessageAvatar = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_avatar, "field 'itemFragmentMessageAvatar'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.itemFragmentMessageNickName = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_nick_name, "field 'itemFragmentMessageNickName'", TextView.class);
    target.itemFragmentMessageDes = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_des, "field 'itemFragmentMessageDes'", TextView.class);
    target.itemFragmentMessageTime = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_time, "field 'itemFragmentMessageTime'", TextView.class);
    target.itemFragmentMessageMainContent = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_main_content, "field 'itemFragmentMessageMainContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageNotice.RCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.itemFragmentMessageAvatar = null;
    target.rootView = null;
    target.itemFragmentMessageNickName = null;
    target.itemFragmentMessageDes = null;
    target.itemFragmentMessageTime = null;
    target.itemFragmentMessageMainContent = null;
  }
}
