/*
 * Binds FragmentMessages' title text, pager and tab strip from the inflated view, and reads the
 * two tab titles from resources. The strings are resolved once, at construction. unbind nulls only
 * the three views and leaves the strings on the fragment. It throws IllegalStateException if run a
 * second time, because target is cleared first.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

public class FragmentMessages_ViewBinding implements Unbinder {
  private FragmentMessages target;

  @UiThread
  public FragmentMessages_ViewBinding(FragmentMessages target, View source) {
    this.target = target;

    target.mFragmentMessageTitleText = Utils.findRequiredViewAsType(source, R.id.fragment_message_title_text, "field 'mFragmentMessageTitleText'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    // The titles come from the bound view's context, so they follow that context's configuration
    // at the moment of binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMessage = res.getString(R.string.fragment_message_message);
    target.mMessageNotice = res.getString(R.string.fragment_message_notice);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentMessageTitleText = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
  }
}
