/*
 * Connects TopicDetailsActivity to its layout. The constructor looks up each required view by id
 * under source, casts it and stores it in the activity's field, and it attaches debouncing click
 * listeners to the back image and the follow button. unbind reverses this once, clearing the
 * fields and the click listeners; a second call throws IllegalStateException.
 */
package com.torsavio.marscommunity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;
import com.torsavio.marscommunity.view.text.MoreLineTextView;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private TopicDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed on these two views.
   */
  private View backImageView;

  private View contentBtnView;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view
    // has the wrong type; the description strings name the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.topic_details_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.topic_details_title_bar_back_image, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    // Both the back image and the follow button end in onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new BackClickListener(this, target));
    // Views without a click handler are looked up and cast in a single call.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.topic_details_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mTopicText = Utils.findRequiredViewAsType(source, R.id.topic_details_title_bar_topic_text, "field 'mTopicText'", TextView.class);
    target.mContentImage = Utils.findRequiredViewAsType(source, R.id.topic_details_hide_content_image, "field 'mContentImage'", ImageView.class);
    target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.topic_details_hide_content_title, "field 'mContentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_details_hide_content_btn, "field 'mContentBtn' and method 'onViewClicked'");
    target.mContentBtn = Utils.castView(view, R.id.topic_details_hide_content_btn, "field 'mContentBtn'", TextView.class);
    contentBtnView = view;
    view.setOnClickListener(new FollowClickListener(this, target));
    target.mContentFollow = Utils.findRequiredViewAsType(source, R.id.topic_details_hide_content_follow, "field 'mContentFollow'", TextView.class);
    target.mContentDes = Utils.findRequiredViewAsType(source, R.id.topic_details_hide_content_des, "field 'mContentDes'", MoreLineTextView.class);
    target.mPageSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.topic_details_pager_sliding_tab_strip, "field 'mPageSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mTopicDetailsAppbarLayout = Utils.findRequiredViewAsType(source, R.id.topic_details_appbar_layout, "field 'mTopicDetailsAppbarLayout'", AppBarLayout.class);
    target.mTopicDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.topic_details_view_pager, "field 'mTopicDetailsViewPager'", ViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.topic_details_coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields so that a second unbind
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops the activity's references into the view tree.
    target.mBackImage = null;
    target.mTitleText = null;
    target.mTopicText = null;
    target.mContentImage = null;
    target.mContentTitle = null;
    target.mContentBtn = null;
    target.mContentFollow = null;
    target.mContentDes = null;
    target.mPageSlidingTabStrip = null;
    target.mTopicDetailsAppbarLayout = null;
    target.mTopicDetailsViewPager = null;
    target.mCoordinatorLayout = null;

    // The listeners are removed through the saved views because the activity fields for them are
    // already null.
    backImageView.setOnClickListener(null);
    backImageView = null;
    contentBtnView.setOnClickListener(null);
    contentBtnView = null;
  }
}
