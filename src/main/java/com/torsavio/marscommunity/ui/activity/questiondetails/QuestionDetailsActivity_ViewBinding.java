/*
 * Connects QuestionDetailsActivity's view fields to the views in its layout. The constructor looks
 * up each view by id and stores it in the matching package-private field. For typed fields the
 * lookup also checks the view's class. A required view that is missing makes the lookup fail with
 * the field name given in the message. unbind clears the same fields again.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyCoordinatorLayout;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
  private QuestionDetailsActivity target;

  @UiThread
  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBarItemView = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBarItemView'");
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", MyCoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mFloatingItemView = Utils.findRequiredView(source, R.id.floating_layout, "field 'mFloatingItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailsActivity target = this.target;
    // Unbinding twice is an error: the first call clears target, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarItemView = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mRootView = null;
    target.mRecyclerView = null;
    target.mFloatingItemView = null;
  }
}
