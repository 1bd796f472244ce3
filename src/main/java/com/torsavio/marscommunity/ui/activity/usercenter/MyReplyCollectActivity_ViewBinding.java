/*
 * Binds MyReplyCollectActivity's title-bar views and list to the activity's fields, and routes
 * back-image clicks to onViewClicked. unbind reverses this. It must be called at most once, and it
 * clears the fields and removes the click listener.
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

public class MyReplyCollectActivity_ViewBinding implements Unbinder {
  private MyReplyCollectActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backImageView;

  @UiThread
  public MyReplyCollectActivity_ViewBinding(final MyReplyCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one's
    // handling has returned to the main looper.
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
    MyReplyCollectActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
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
