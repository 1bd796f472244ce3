/*
 * Connects an RCViewHolder to the views of its message row using ButterKnife. The constructor
 * looks up each view by id under source and stores it in the matching holder field, and unbind
 * clears those fields again. The holder is referenced only between those two calls.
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

public class FragmentMessage$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FragmentMessage.RCAdapter.RCViewHolder target;

  @UiThread
  public FragmentMessage$RCAdapter$RCViewHolder_ViewBinding(FragmentMessage.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is not found under source, and
    // the quoted field text appears in the error. The typed form also requires the view to be an
    // ImageView or TextView.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.itemFragmentMessageAvatar = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_avatar, "field 'itemFragmentMessageAvatar'", ImageView.class);
    target.itemFragmentMessageNickName = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_nick_name, "field 'itemFragmentMessageNickName'", TextView.class);
    target.itemFragmentMessageDes = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_des, "field 'itemFragmentMessageDes'", TextView.class);
    target.itemFragmentMessageTime = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_time, "field 'itemFragmentMessageTime'", TextView.class);
    target.itemFragmentMessageContent = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_content, "field 'itemFragmentMessageContent'", TextView.class);
    target.itemFragmentMessageMainContent = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_main_content, "field 'itemFragmentMessageMainContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage.RCAdapter.RCViewHolder target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice. @CallSuper
    // requires any overriding subclass to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views after unbind.
    target.rootView = null;
    target.itemFragmentMessageAvatar = null;
    target.itemFragmentMessageNickName = null;
    target.itemFragmentMessageDes = null;
    target.itemFragmentMessageTime = null;
    target.itemFragmentMessageContent = null;
    target.itemFragmentMessageMainContent = null;
  }
}
