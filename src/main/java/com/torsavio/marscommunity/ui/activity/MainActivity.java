/*
 * Hosts the main tabs and keeps the Messages tab's unread badge in step with the server and the
 * login state. Tab clicks go to MainPagerAdapter, which tracks the current tab view;
 * refreshUnreadStatus asks the server for the unread count, then sets the badge and the messages
 * page, and it runs again on login, while logout and a logged-out refresh clear both through
 * hideUnreadStatus.
 */
package com.torsavio.marscommunity.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.event.ChangeUserInfoEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.event.SystemNoticeEvent;
import com.torsavio.marscommunity.session.UpgradeManager;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.fragment.main.FragmentDynamic;
import com.torsavio.marscommunity.ui.fragment.main.FragmentHome;
import com.torsavio.marscommunity.ui.fragment.main.FragmentMe;
import com.torsavio.marscommunity.ui.fragment.main.FragmentMessages;

import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

import java.util.Map;

/**
 * 主页面：首页、关注、消息、我四个标签和发布按钮
 */
@ContentLayout(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_home_layout)
    View mHomeLayout;
    @BindView(R.id.main_follow_layout)
    View mFollowLayout;
    @BindView(R.id.main_messages_layout)
    View mMessagesLayout;
    @BindView(R.id.main_me_layout)
    View mMeLayout;
    @BindView(R.id.main_messages_unread_view)
    View mUnreadView;

    /**
     * Null until assigned elsewhere; each use in this class checks for null first.
     */
    FragmentHome fragmentHome;
    FragmentDynamic fragmentDynamic;
    FragmentMessages fragmentMessages;
    FragmentMe fragmentMe;

    private MainPagerAdapter pagerAdapter;

    @Override
    protected void initViews() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.switchTo(mHomeLayout);
    }

    @Override
    protected void initData() {
        UpgradeManager.checkUpgrade(this);
        refreshUnreadStatus();
    }

    @OnClick({R.id.main_home_layout, R.id.main_follow_layout, R.id.main_messages_layout, R.id.main_me_layout})
    void onTabClick(View view) {
        // 再次点击消息标签，当前列表滚回顶部
        if (view == pagerAdapter.getCurrentView()) {
            if (view == mMessagesLayout && fragmentMessages != null) {
                SystemNoticeEvent event = new SystemNoticeEvent();
                // Subscribers tell the lists apart by this name: page 0 maps to FragmentMessage,
                // any other page to FragmentMessageNotice.
                event.message = fragmentMessages.getCurrentPage() == 0 ? "FragmentMessage" : "FragmentMessageNotice";
                eventBus.post(event);
            }
            return;
        }
        pagerAdapter.switchTo(view);
    }

    @OnClick(R.id.main_publish_view)
    void onPublishClick(View view) {
        // Publishing needs a session; without one the user is sent to SMS login instead.
        if (UserSession.isLoggedIn()) {
            jumperApi.toPublishQuestionStep1().start(this);
        } else {
            jumperApi.toSmsLogin().start(this);
        }
    }

    /**
     * 刷新未读消息状态，显示或隐藏消息页的列表。
     */
    public void refreshUnreadStatus() {
        // 先建好刚切换的消息页；它的列表在下次排版时建好，之后的回调和post的任务都排在那以后
        getSupportFragmentManager().executePendingTransactions();
        if (!UserSession.isLoggedIn()) {
            // 未登录时消息页显示失败界面，点击它再来这里，打开登录
            if (fragmentMessages != null && fragmentMessages.isVisible()) {
                jumperApi.toSmsLogin().start(this);
            }
            hideUnreadStatus();
            return;
        }
        api.getUnreadNotifications(this, response -> {
            // A failed or malformed response leaves the badge and pages as they were.
            if (!response.check() || !(response.data instanceof Map)) {
                return;
            }
            Object count = ((Map) response.data).get("notification_unread");
            // Only a numeric count above zero counts as unread: 3 gives true, while 0, a missing
            // key or a string such as "3" gives false.
            boolean unread = count instanceof Number && ((Number) count).intValue() > 0;
            boolean messagesShown = pagerAdapter.getCurrentView() == mMessagesLayout;
            // The badge shows only when there are unread notifications and the Messages tab is not
            // the current one.
            mUnreadView.setVisibility(unread && !messagesShown ? View.VISIBLE : View.GONE);
            // Skipped while the messages fragment has no view yet.
            if (fragmentMessages != null && fragmentMessages.getView() != null) {
                if (unread) {
                    fragmentMessages.showChildFragments();
                } else {
                    fragmentMessages.refreshChildFragments();
                }
            }
            // 消息页已显示，标记为已读
            if (unread && messagesShown) {
                api.readMessages(this, result -> {
                });
            }
        });
    }

    private void hideUnreadStatus() {
        mUnreadView.setVisibility(View.GONE);
        if (fragmentMessages != null) {
            // Posted rather than called directly so it runs after the work already queued on the
            // main thread.
            getHandler().post(fragmentMessages::hideChildFragments);
        }
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        if (fragmentMe != null) {
            fragmentMe.refreshUserInfo();
        }
        // User info is refreshed first, then unread status, which now takes the logged-in path.
        refreshUnreadStatus();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onChangeUserInfo(ChangeUserInfoEvent event) {
        if (fragmentMe != null) {
            fragmentMe.refreshUserInfo();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        if (fragmentMe != null) {
            fragmentMe.refreshUserInfo();
        }
        // Only the local badge and pages are cleared; no server call is made.
        hideUnreadStatus();
    }

    @Override
    protected String getPageName() {
        return "MainActivity";
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
