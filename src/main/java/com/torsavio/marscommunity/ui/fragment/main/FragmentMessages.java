/*
 * Hosts two child pages, a message list and a notice list, in a ViewPager with a sliding tab
 * strip. It passes show, hide and refresh requests from its owner on to both children. initViews
 * builds the children and the adapter. The adapter keeps the two fields pointed at whichever
 * instances the child fragment manager actually shows, and onPageSelected records the selected tab
 * in currentPage.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.ui.fragment.message.FragmentMessage;
import com.torsavio.marscommunity.ui.fragment.message.FragmentMessageNotice;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

import customer.app_base.annotation.ContentLayout;

/**
 * 首页Fragment中的消息Fragment ，包含消息中的“新消息”和“消息通知”Fragment
 */
@ContentLayout(R.layout.fragment_messages)
public class FragmentMessages extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.fragment_message_title_text)
    TextView mFragmentMessageTitleText;

    // 以下是"新消息"和"消息通知"fragment
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindString(R.string.fragment_message_message)
    String mMessage;
    @BindString(R.string.fragment_message_notice)
    String mMessageNotice;

    /**
     * Both children are created in setupViewPager; the adapter's instantiateItem replaces them with
     * any pages the fragment manager restored. The show, hide and refresh methods rely on initViews having run
     * first; before that these fields are null.
     */
    private FragmentMessage messageFragment;
    private FragmentMessageNotice messageNoticeFragment;
    private MessagesPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab: 0 for messages, 1 for notices. Only onPageSelected changes it, so
     * it stays 0 until the page is switched.
     */
    private int currentPage = 0;

    @Override
    protected void initViews() {
        setupViewPager();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The children are created before the adapter because getItem hands out these fields. The
     * child fragment manager is used because the pages are nested inside this fragment.
     */
    private void setupViewPager() {
        messageFragment = new FragmentMessage();
        messageNoticeFragment = new FragmentMessageNotice();
        pagerAdapter = new FragmentMessages.MessagesPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    public void showChildFragments() {
        messageFragment.refreshData(true);
        messageNoticeFragment.loadData(true);
    }

    public void hideChildFragments() {
        messageFragment.refreshData(false);
        messageNoticeFragment.loadData(false);
    }

    public void refreshChildFragments() {
        messageFragment.loadIfEmpty();
        messageNoticeFragment.loadIfEmpty();
    }

    @Override
    protected String getPageName() {
        return "FragmentMessages";
    }

    @Override
    protected void releaseResources() {

    }

    private class MessagesPagerAdapter extends FragmentPagerAdapter {
        MessagesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0) ? mMessage : mMessageNotice;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position is already
            // attached. After a restore, the prebuilt instances may therefore never be used. Any
            // position other than 0 yields the notice page.
            return (position == 0) ? messageFragment : messageNoticeFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either reattaches a fragment it finds by tag or adds the one getItem
            // returned. Storing the result keeps the show, hide and refresh calls aimed at the
            // instance on screen. The casts rely on position 0 always holding a FragmentMessage.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                messageFragment = (FragmentMessage) fragment;
            } else {
                messageNoticeFragment = (FragmentMessageNotice) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages. getPageTitle, getItem and instantiateItem all treat every
            // position other than 0 as the notice page.
            return 2;
        }
    }
}
