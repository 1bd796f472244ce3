/*
 * Supplies the main screen's tab behavior to FragmentSwitcher: the container that hosts tab
 * fragments, a factory that builds a fragment for a tab view, and icon swaps when a tab is
 * selected or deselected. Tab views are matched by reference against the layouts held by
 * MainActivity, and any unmatched view is treated as the Me tab. Each fragment it creates is also
 * written back into a field of the activity, so the activity and this adapter share those
 * references.
 */
package com.torsavio.marscommunity.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.FragmentSwitcher;
import com.torsavio.marscommunity.ui.fragment.main.FragmentDynamic;
import com.torsavio.marscommunity.ui.fragment.main.FragmentHome;
import com.torsavio.marscommunity.ui.fragment.main.FragmentMe;
import com.torsavio.marscommunity.ui.fragment.main.FragmentMessages;

class MainPagerAdapter extends FragmentSwitcher {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    protected int getContainerId() {
        // Fragments created below are placed in this frame layout.
        return R.id.fragment_frame_layout;
    }

    @Override
    protected Fragment createFragment(View view) {
        // 首页
        if (view == activity.mHomeLayout) {
            // Storing the new fragment on the activity lets the activity reach it later; a second
            // call for the same tab replaces the stored reference.
            return activity.fragmentHome = new FragmentHome();
        }
        // 关注
        if (view == activity.mFollowLayout) {
            return activity.fragmentDynamic = new FragmentDynamic();
        }
        // 消息
        if (view == activity.mMessagesLayout) {
            return activity.fragmentMessages = new FragmentMessages();
        }
        // 我
        return activity.fragmentMe = new FragmentMe();
    }

    @Override
    protected void onViewSelected(View view) {
        // Precondition: the tab view is a ViewGroup whose first child shows the icon, and the
        // selected artwork is set on that child.
        View subView = setCurrentView(view);
        if (view == activity.mHomeLayout) {
            // 首页
            subView.setBackgroundResource(R.mipmap.activity_main_home_icon_selected);
        } else if (view == activity.mFollowLayout) {
            // 关注
            subView.setBackgroundResource(R.mipmap.activity_main_follow_icon_selected);
        } else if (view == activity.mMessagesLayout) {
            // 消息
            subView.setBackgroundResource(R.mipmap.activity_main_messages_icon_selected);
            // Selecting the Messages tab also refreshes the unread state, every time it is
            // selected.
            activity.refreshUnreadStatus();
        } else {
            // 我
            subView.setBackgroundResource(R.mipmap.activity_main_me_icon_selected);
        }
    }

    @Override
    protected void onViewDeselected(View view) {
        View subView = setCurrentView(view);
        if (view == activity.mHomeLayout) {
            // 首页
            subView.setBackgroundResource(R.mipmap.activity_main_home_icon_unselected);
        } else if (view == activity.mFollowLayout) {
            // 关注
            subView.setBackgroundResource(R.mipmap.activity_main_follow_icon_unselected);
        } else if (view == activity.mMessagesLayout) {
            // 消息
            subView.setBackgroundResource(R.mipmap.activity_main_messages_icon_unselected);
        } else {
            // 我
            subView.setBackgroundResource(R.mipmap.activity_main_me_icon_unselected);
        }
    }

    private View setCurrentView(View view) {
        // Throws ClassCastException if a tab view is not a ViewGroup, and returns null if it has
        // no children.
        return ((ViewGroup) view).getChildAt(0);
    }
}
