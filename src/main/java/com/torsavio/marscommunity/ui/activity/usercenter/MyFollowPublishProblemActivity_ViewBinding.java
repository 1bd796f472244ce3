/*
 * Binds MyFollowPublishProblemActivity's five view fields from the source view and sends
 * back-image clicks to the no-argument onViewClicked. Only the back image gets a listener, so it
 * is the only view kept for unbind. unbind clears the fields, detaches that listener and may run
 * once.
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

public class MyFollowPublishProblemActivity_ViewBinding implements Unbinder {
  private MyFollowPublishProblemActivity target;

  /**
   * Held so unbind can remove the listener attached below.
   */
  private View backImageView;

  @UiThread
  public MyFollowPublishProblemActivity_ViewBinding(final MyFollowPublishProblemActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mActionText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_action_text, "field 'mActionText'", TextView.class);
    target.mLayout = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowPublishProblemActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mTitleText = null;
    target.mActionText = null;
    target.mLayout = null;
    target.mRecyclerView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
