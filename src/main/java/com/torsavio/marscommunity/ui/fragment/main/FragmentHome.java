/*
 * Hosts the home screen: a search bar that opens search, and a pager with two tabs,
 * recommendations and hot charts. initViews creates both child fragments once and hands them to a
 * FragmentPagerAdapter on the child fragment manager, and the tab strip then follows that pager.
 * The tab titles come from the two bound strings.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

import customer.app_base.annotation.ContentLayout;

/**
 * 首页Fragmnent
 */
@ContentLayout(value = R.layout.fragment_home)
public class FragmentHome extends BaseFragment {

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private HomePagerAdapter pagerAdapter;
    @BindString(R.string.fragment_home_recommendations)
    String mRecommendationsStr;
    @BindString(R.string.fragment_home_hot_charts)
    String mHotChartsStr;

    // 推荐Fragment与热榜Fragment
    private FragmentRecommendations recommendationsFragment;
    private FragmentHotCharts hotChartsFragment;

    @Override
    protected void initViews() {
        setupViewPager();
    }

    @OnClick(R.id.search_bar)
    void onSearchBarClick(View view) {
        // Returns early when ClickUtils.isNotFastClick rejects this click, on top of the
        // debouncing the binding already applies.
        if (!ClickUtils.isNotFastClick(view)) return;

        jumperApi.toSearch().start(context);
    }

    private void setupViewPager() {
        recommendationsFragment = new FragmentRecommendations();
        hotChartsFragment = new FragmentHotCharts();

        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected String getPageName() {
        return "FragmentHome";
    }

    @Override
    protected void releaseResources() {

    }

    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is recommendations; any other position, in practice 1, maps to hot
            // charts.
            return (position == 0) ? mRecommendationsStr : mHotChartsStr;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in setupViewPager rather than new ones;
            // FragmentPagerAdapter calls this only for positions it has not yet added.
            return (position == 0) ? recommendationsFragment : hotChartsFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
