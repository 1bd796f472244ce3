/*
 * Binds FragmentHome through ButterKnife: the constructor resolves the tab strip and pager views,
 * wires the search bar click to onSearchBarClick and loads the two tab title strings. unbind
 * releases the view fields and the click listener.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View searchBarView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onSearchBarClick'");
    searchBarView = view;
    // DebouncingOnClickListener drops a click that comes right after another, before
    // onSearchBarClick applies its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchBarClick(clicked);
      }
    });
    // The strings are read from the resources of the source view's context.
    Resources resources = source.getContext().getResources();
    target.mRecommendationsStr = resources.getString(R.string.fragment_home_recommendations);
    target.mHotChartsStr = resources.getString(R.string.fragment_home_hot_charts);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two string fields are left set; only the views and the listener are released.
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    searchBarView.setOnClickListener(null);
    searchBarView = null;
  }
}
