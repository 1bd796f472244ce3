/*
 * Shows one user's profile page: a collapsing header with the avatar, name, introduction and
 * counts, a toolbar row that repeats them, and a pager of three tabs with that user's content.
 * initData reads the user id from the intent and calls onRetry. On the first load onRetry shows
 * loading, asks each tab to loadData and requests the profile, and bindUserDetails then fills the
 * header and the toolbar copies or shows the failure state. After that load, follow state changes
 * only in onFocusUser: a successful follow click posts FocusUserEvent, and ChangeUserInfoEvent,
 * LoginEvent and LogoutEvent patch or reload the page. Scrolling the app bar drives
 * onOffsetChanged, which fades a white overlay over the blurred background and brings in the
 * toolbar title once the header is covered.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.account.UserDetails;
import com.torsavio.marscommunity.event.ChangeUserInfoEvent;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.fragment.authordetails.FragmentAuthorAnswer;
import com.torsavio.marscommunity.ui.fragment.authordetails.FragmentAuthorQuestion;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.DisplayUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

import customer.app_base.Logger;
import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

/**
 * 用户主页
 */
@ContentLayout(R.layout.activity_author_details)
public class AuthorDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Collapsing header; onOffsetChanged compares against the minimum height that initHeaderSize
     * sets here.
     */
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.bg_image)
    ImageView mBgImage;
    /**
     * White overlay above the blurred background; its alpha follows the scroll distance.
     */
    @BindView(R.id.bg_layer_view)
    View mBgLayerView;
    @BindView(R.id.head_image)
    ImageView mHeadImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.info_text)
    TextView mInfoText;

    @BindView(R.id.focus_text)
    TextView mFocusText;
    @BindView(R.id.focused_text)
    TextView mFocusedText;

    @BindView(R.id.agree_count_text)
    TextView mAgreeCountText;
    @BindView(R.id.focus_count_text)
    TextView mFocusCountText;
    @BindView(R.id.fans_count_text)
    TextView mFansCountText;

    @BindView(R.id.border_line)
    View mBorderLine;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tool_bar)
    View mToolBar;
    /**
     * Toolbar row with the small avatar and name, visible only once the background image has
     * scrolled under the toolbar.
     */
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.back_image)
    ImageView mBackImage;
    /**
     * Toolbar copies of the avatar, name, fan count and follow buttons; bindUserDetails and
     * updateFocusButtons keep them in step with the header versions.
     */
    @BindView(R.id.author_head_image)
    ImageView mAuthorHeadImage;
    @BindView(R.id.author_name_text)
    TextView mAuthorNameText;
    @BindView(R.id.author_info_text)
    TextView mAuthorInfoText;

    @BindView(R.id.author_focus_text)
    TextView mAuthorFocusText;
    @BindView(R.id.author_focused_text)
    TextView mAuthorFocusedText;
    @BindView(R.id.author_modify_text)
    TextView mAuthorModifyText;

    /**
     * Created in initViewPager; onRetry reads the tab fragments back through it, so it must exist
     * before onRetry runs.
     */
    AuthorPagerAdapter pagerAdapter;

    /**
     * Profile user id from the "fid" extra; 0 means no id was given and makes onRetry go straight
     * to the failure state.
     */
    private int authorId;
    /**
     * Last loaded profile. It is null until a load succeeds and again after one fails; the event
     * handlers ignore events while it is null and edit it in place afterward.
     */
    private UserDetails userDetails;
    private FragmentAuthorQuestion questionFragment;
    private FragmentAuthorAnswer answerFragment;
    /**
     * A second FragmentAuthorQuestion instance for the third tab, set up with
     * setShowFocused(false).
     */
    private FragmentAuthorQuestion focusFragment;

    /**
     * Pixel sizes for the large header avatar and the small toolbar avatar, scaled from design
     * units when the activity is constructed.
     */
    private int bigAvatarSize = DimensionUtils.scaleToPixels(210.0F);
    private int smallAvatarSize = DimensionUtils.scaleToPixels(66.0F);


    /**
     * Contract for the tab fragments; onRetry casts every pager item to it, so a tab that does not
     * implement it throws ClassCastException there.
     */
    public interface AuthorTab {
        void refresh();

        void loadData();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected void initViews() {
        initHeaderSize();
        initViewPager();
        addOffsetListener();
    }

    private void initHeaderSize() {
        int statusHeight = DisplayUtils.getStatusBarHeight(this);

        // Padding by the status bar height keeps the toolbar content out from under the status
        // bar.
        mToolBar.setPadding(0, statusHeight, 0, 0);
        // The header collapses no further than the status bar plus 88 and 2 scaled units;
        // onOffsetChanged treats reaching this height as fully collapsed.
        mHeaderLayout.setMinimumHeight(statusHeight + DimensionUtils.scaleToPixels(88.0F) + DimensionUtils.scaleToPixels(2.0F));
    }

    @Override
    protected void initData() {
        // Without an intent, or without the extra, authorId stays 0.
        if (null != getIntent()) {
            authorId = getIntent().getIntExtra("fid", 0);
        } else {
            authorId = 0;
        }

        // The base class's retry hook also serves as the first load, so the first load and a retry
        // take the same path.
        onRetry();
    }

    @Override
    protected void onRetry() {
        // With no id nothing is requested.
        if (authorId == 0) {
            bindUserDetails(null);
            return;
        }

        // Only a page that has no profile yet shows loading and reloads the tabs. A refresh from
        // onLogin, which needs a loaded profile, re-fetches only the profile.
        if (userDetails == null) {
            showLoading();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ((AuthorTab) pagerAdapter.getItem(i)).loadData();
            }
        }

        // The profile is requested on every call; a failed check binds null, which shows the
        // failure state.
        CommunityServices.api.getUserInfo(authorId, this, data -> {
            if (data.check()) {
                bindUserDetails(data.data);
            } else {
                bindUserDetails(null);
            }
        });
    }

    private void bindUserDetails(UserDetails data) {
        // Stored before the null check, so a failed load also clears an earlier profile and the
        // event handlers stop acting on it.
        userDetails = data;
        if (userDetails != null) {
            showContent();

            mAgreeCountText.setText(String.valueOf(data.agree_count));
            mFocusCountText.setText(String.valueOf(data.friend_count));
            mFansCountText.setText(String.valueOf(data.fans_count));

            mNameText.setText(data.nick_name);
            mAuthorNameText.setText(data.nick_name);

            // The toolbar subtitle is the fan count followed by a fixed suffix; for example,
            // fans_count 12 gives "12" plus the suffix.
            mAuthorInfoText.setText(String.format("%s粉丝", String.valueOf(data.fans_count)));

            mInfoText.setText(data.introduction);
            // A blank introduction hides the line with GONE, so it takes no header space.
            mInfoText.setVisibility(EmptyUtils.isBlank(data.introduction) ? View.GONE : View.VISIBLE);

            updateFocusButtons(data);

            // The same avatar file feeds three images: the large header circle, the small toolbar
            // circle and a blurred background, each with its own placeholder.
            ImageLoader.loadCircleImage(mHeadImage, data.avatar_file, bigAvatarSize, R.mipmap.default_user_head);
            ImageLoader.loadCircleImage(mAuthorHeadImage, data.avatar_file, smallAvatarSize, R.mipmap.default_user_head);
            ImageLoader.loadBlurImage(mBgImage, data.avatar_file, 20, 2, R.drawable.author_details_header_bg);
        } else {
            showFailed();
        }
    }

    private void updateFocusButtons(UserDetails data) {
        // On the viewer's own profile (the shown id equals the logged-in id) the edit action
        // replaces the follow buttons; the non-zero check keeps an id of 0 from matching.
        if (authorId == UserSession.getWeCenterUid()
                && authorId != 0) {
            mFocusText.setText("编辑资料");
            mFocusText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each hidden button's space, so swapping the buttons
            // does not shift the layout.
            mFocusedText.setVisibility(View.INVISIBLE);
            mAuthorModifyText.setVisibility(View.VISIBLE);

            mAuthorFocusText.setVisibility(View.INVISIBLE);
            mAuthorFocusedText.setVisibility(View.INVISIBLE);
            return;
        }

        // is_focus 0 means not followed; any other value shows the followed state.
        if (data.is_focus == 0) {
            mFocusText.setText("关注");
            mFocusText.setVisibility(View.VISIBLE);
            mFocusedText.setVisibility(View.INVISIBLE);

            mAuthorFocusText.setVisibility(View.VISIBLE);
            mAuthorFocusedText.setVisibility(View.INVISIBLE);
        } else {
            mFocusText.setVisibility(View.INVISIBLE);
            mFocusedText.setVisibility(View.VISIBLE);

            mAuthorFocusText.setVisibility(View.INVISIBLE);
            mAuthorFocusedText.setVisibility(View.VISIBLE);
        }

        // Only the own-profile branch shows the modify action, so the other paths hide it here.
        mAuthorModifyText.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.back_image)
    void onBackClick(View v) {
        // Quick repeated taps are ignored on top of the binding's own debouncing.
        if (ClickUtils.isNotFastClick(v)) {
            finish();
        }
    }

    @OnClick(R.id.focus_count_layout)
    void onFocusCountClick(View v) {
        if (ClickUtils.isNotFastClick(v)) {
            // Opens the list of people this user follows; the fans handler below differs only in
            // the type string.
            CommunityServices.jumperApi.toFollowFansTopic("type_follow_people", authorId).start(this);
        }
    }

    @OnClick(R.id.fans_count_layout)
    void onFansCountClick(View v) {
        if (ClickUtils.isNotFastClick(v)) {
            CommunityServices.jumperApi.toFollowFansTopic("type_fans_count", authorId).start(this);
        }
    }

    /**
     * All five follow, followed and modify buttons land here, so the handler picks the action from
     * the page state rather than from which view was tapped.
     */
    @OnClick(value = {
            R.id.focus_text,
            R.id.focused_text,
            R.id.author_focus_text,
            R.id.author_focused_text,
            R.id.author_modify_text
    })
    void onFocusClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // Guards taps made before a profile has loaded or when there is no id.
        if (userDetails == null || authorId == 0) {
            ToastUtils.show("数据为空");
            return;
        }

        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(this);
            return;
        }

        // On the own profile any of these buttons opens the profile editor.
        if (authorId == UserSession.getWeCenterUid()) {
            CommunityServices.jumperApi.toModifyUserInfo().start(this);
            return;
        }

        // Captured before the request so the callback knows which way the toggle went; the same
        // focusUser call is sent both to follow and to unfollow.
        boolean isFocus = userDetails.is_focus != 0;
        CommunityServices.api.focusUser(authorId, data -> {
            // An expired token logs the user out and opens login, but only while the activity is
            // still alive.
            if (data.tokenError() && isNotReleased()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
            } else {
                if (data.checkErrorCode()) {
                    // Success only posts an event, and the buttons and counts change in
                    // onFocusUser. For example, is_focus 1 posts focused false.
                    CommunityServices.eventBus.post(new FocusUserEvent(authorId, !isFocus));
                } else {
                    if (!isFocus) {
                        ToastUtils.show("关注失败：" + data.msg);
                    } else {
                        ToastUtils.show("取消关注失败：" + data.msg);
                    }
                }
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    private void onFocusUser(FocusUserEvent event) {
        // Ignores events that arrive before a profile is loaded or after the activity is released.
        if (userDetails == null) {
            return;
        }
        if (isReleased()) {
            return;
        }

        // On the viewer's own profile, each follow or unfollow they make changes their following
        // count: focused adds one, and unfollow subtracts one but never below zero, so a count of
        // 0 stays 0.
        if (authorId == UserSession.getWeCenterUid()
                && authorId != 0) {
            if (event.focused) {
                userDetails.friend_count++;
            } else {
                if (userDetails.friend_count > 0) {
                    userDetails.friend_count--;
                }
            }
            mFocusCountText.setText(String.valueOf(userDetails.friend_count));
            return;
        }

        // On another user's profile only events for this author matter; they set is_focus to 1 or
        // 0 and redraw both button sets.
        if (authorId == event.userId) {
            if (event.focused) {
                userDetails.is_focus = 1;
            } else {
                userDetails.is_focus = 0;
            }

            updateFocusButtons(userDetails);
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onChangeUserInfo(ChangeUserInfoEvent event) {
        if (!isValid()) {
            return;
        }

        if (userDetails == null) {
            return;
        }

        // Only the own profile mirrors edits, and each event counts as one change. A non-empty
        // avatar wins, then a non-empty nickname; otherwise the introduction is replaced, even by
        // an empty value, which hides the line.
        if (authorId == UserSession.getWeCenterUid()
                && authorId != 0) {
            if (!TextUtils.isEmpty(event.avatar)) {
                userDetails.avatar_file = event.avatar;

                // Reloads the three avatar images the same way bindUserDetails does.
                ImageLoader.loadCircleImage(mHeadImage, userDetails.avatar_file, bigAvatarSize, R.mipmap.default_user_head);
                ImageLoader.loadCircleImage(mAuthorHeadImage, userDetails.avatar_file, smallAvatarSize, R.mipmap.default_user_head);
                ImageLoader.loadBlurImage(mBgImage, userDetails.avatar_file, 20, 2, R.drawable.author_details_header_bg);
            } else if (!TextUtils.isEmpty(event.nickName)) {
                userDetails.nick_name = event.nickName;
                mNameText.setText(userDetails.nick_name);
                mAuthorNameText.setText(userDetails.nick_name);
            } else {
                userDetails.introduction = event.introduction;
                mInfoText.setText(userDetails.introduction);
                mInfoText.setVisibility(EmptyUtils.isBlank(userDetails.introduction) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        // Reloads only a page that has already loaded. Because userDetails is not null, onRetry
        // skips the loading state and the tab reload and re-fetches the profile, whose follow
        // state and own-profile check depend on who is logged in.
        if (isValid() && userDetails != null) {
            onRetry();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogout(LogoutEvent event) {
        // Logout takes the same reload path; the event object itself is not read.
        onLogin(null);
    }

    private void addOffsetListener() {
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    boolean collapsed = false;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int headerHeight = mHeaderLayout.getHeight();
        int headerMinHeight = mHeaderLayout.getMinimumHeight();
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so ofs is the distance scrolled.
        int ofs = -verticalOffset;
        Logger.debug("AuthorDetailsActivity",
                "height=" + headerHeight + ";minHeight=" + headerMinHeight + ";offset=" + ofs
        );

        // The scroll distance at which the toolbar's bottom reaches the bottom of the background
        // image; from there on the toolbar turns white and shows the title row.
        int offset = mBgImage.getHeight() - mToolBar.getHeight();
        setTitleLayerVisible(ofs >= offset);

        // white overlay fades in as the header scrolls away
        double ratio = Math.min((float) ofs / offset, 1.0);
        // The 2.5 power keeps the overlay faint early and steepens it near the end. For example,
        // an image of 600 px and a toolbar of 150 px give offset 450; ofs 225 gives ratio 0.5,
        // alpha about 0.177 and val 45, and ofs 450 or more gives val 255.
        double alpha = Math.pow(ratio, 2.5);
        // The division is done in float, so an offset of 0 throws no exception: infinity clamps to
        // full white and NaN casts to 0.
        int val = (int) Math.min(alpha * 255.0, 255.0);
        mBgLayerView.setBackgroundColor(Color.argb(val, 255, 255, 255));

        // Collapsed once scrolling brings the header down to its minimum height; for example,
        // height 900 and minimum 250 count as collapsed from ofs 650.
        collapsed = (headerMinHeight + ofs) >= headerHeight;
        mBorderLine.setBackgroundResource(collapsed ?
                R.color.author_details_border_color2 :
                R.color.author_details_border_color1);
    }

    private void setTitleLayerVisible(boolean visible) {
        // Returns early when the state already matches, so the frequent scroll callbacks do not
        // reset the toolbar background each time.
        if (visible == (mTitleLayout.getVisibility() == View.VISIBLE)) {
            return;
        }

        if (visible) {
            mToolBar.setBackgroundColor(Color.WHITE);
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mToolBar.setBackgroundColor(Color.TRANSPARENT);
            mTitleLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initViewPager() {
        // The two FragmentAuthorQuestion instances are separate: the first tab uses
        // setShowFocused(true) and the third uses false.
        answerFragment = new FragmentAuthorAnswer();
        questionFragment = new FragmentAuthorQuestion();
        focusFragment = new FragmentAuthorQuestion();

        questionFragment.setShowFocused(true);
        focusFragment.setShowFocused(false);

        pagerAdapter = new AuthorPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every tab's fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new AuthorDetailsPageSelectedListener(this));
    }

    /**
     * Hands out the fragments built in initViewPager instead of creating new ones, which lets
     * onRetry call getItem to reach them; positions outside 0 to 2 fall back to the third tab.
     */
    class AuthorPagerAdapter extends FragmentPagerAdapter {

        AuthorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return questionFragment;
                case 1:
                    return answerFragment;
                case 2:
                    return focusFragment;
            }

            return focusFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position order as getItem.
            switch (position) {
                case 0:
                    return "问题";
                case 1:
                    return "回答";
                case 2:
                    return "关注";
            }

            return "关注";
        }

    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected String getPageName() {
        return "AuthorDetailsActivity";
    }

    public int getAuthorId() {
        // Reads the extra lazily when authorId is still 0, so a caller that runs before initData
        // still gets the id; it returns 0 when there is no extra.
        if (authorId == 0 && getIntent() != null) {
            authorId = getIntent().getIntExtra("fid", 0);
        }

        return authorId;
    }
}
