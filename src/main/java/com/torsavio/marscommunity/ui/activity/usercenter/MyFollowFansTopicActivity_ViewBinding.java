/*
 * Binds MyFollowFansTopicActivity's five view fields from the given source view. It routes clicks
 * on both the back image and the action text to onViewClicked(View), which tells them apart by
 * view id. The constructor runs on the UI thread and requires every bound view to exist in source.
 * unbind reverses all of it and may be called only once.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class MyFollowFansTopicActivity_ViewBinding implements Unbinder {
  private MyFollowFansTopicActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View actionTextView;

  private View backImageView;

  @UiThread
  public MyFollowFansTopicActivity_ViewBinding(final MyFollowFansTopicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before the activity runs its own
    // ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_bar_action_text, "field 'mActionText' and method 'onViewClicked'");
    target.mActionText = Utils.castView(view, R.id.common_title_bar_action_text, "field 'mActionText'", TextView.class);
    actionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mLayout = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFansTopicActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mActionText = null;
    target.mRecyclerView = null;
    target.mLayout = null;

    // Removing the listeners releases the activity, since each anonymous listener holds the final
    // target.
    backImageView.setOnClickListener(null);
    backImageView = null;
    actionTextView.setOnClickListener(null);
    actionTextView = null;
  }
}
