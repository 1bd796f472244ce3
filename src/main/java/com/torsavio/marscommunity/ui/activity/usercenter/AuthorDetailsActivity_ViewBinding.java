/*
 * Binds AuthorDetailsActivity to its layout for ButterKnife. The constructor finds each bound view
 * in the source view, writes it into the activity's fields and attaches click listeners that call
 * the activity's handlers. Each clickable view is also kept in a field here so unbind can remove
 * its listener. unbind clears the activity's view fields and detaches every listener; calling it a
 * second time throws.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

/**
 * Implements Unbinder so the owner can release these bindings when the activity's views go away.
 */
public class AuthorDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private AuthorDetailsActivity target;

    /**
     * Views with click listeners, held only so unbind can detach them; the two count layouts have
     * no field in the activity and are reached only from here.
     */
    private View viewFocusCountLayout;
    private View viewFansCountLayout;
    private View viewFocusText;
    private View viewFocusedText;
    private View viewBackImage;
    private View viewAuthorFocusText;
    private View viewAuthorFocusedText;
    private View viewAuthorModifyText;

    @UiThread
    public AuthorDetailsActivity_ViewBinding(AuthorDetailsActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mBgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mBgImage'", ImageView.class);
        target.mBgLayerView = Utils.findRequiredView(source, R.id.bg_layer_view, "field 'mBgLayerView'");
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImage'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
        target.mInfoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'mInfoText'", TextView.class);

        // A view that is both a field and a click target is found once, cast separately for the
        // field and kept as a plain View for the listener.
        View focusOrModify = Utils.findRequiredView(source, R.id.focus_text, "field 'mFocusText' and method 'onFocusClick'");
        target.mFocusText = Utils.castView(focusOrModify, R.id.focus_text, "field 'mFocusText'", TextView.class);
        viewFocusText = focusOrModify;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one is still pending on the main thread; the activity runs its own ClickUtils check as
        // well.
        focusOrModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick(p0);
            }
        });

        // The focus, followed, author focus, author followed and author modify views all call
        // onFocusClick, which picks the action from the profile state.
        View focused = Utils.findRequiredView(source, R.id.focused_text, "field 'mFocusedText' and method 'onFocusClick'");
        target.mFocusedText = Utils.castView(focused, R.id.focused_text, "field 'mFocusedText'", TextView.class);
        viewFocusedText = focused;
        focused.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick(p0);
            }
        });

        target.mAgreeCountText = Utils.findRequiredViewAsType(source, R.id.agree_count_text, "field 'mAgreeCountText'", TextView.class);
        target.mFocusCountText = Utils.findRequiredViewAsType(source, R.id.focus_count_text, "field 'mFocusCountText'", TextView.class);
        target.mFansCountText = Utils.findRequiredViewAsType(source, R.id.fans_count_text, "field 'mFansCountText'", TextView.class);
        target.mBorderLine = Utils.findRequiredView(source, R.id.border_line, "field 'mBorderLine'");
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mToolBar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");

        // The back image is the only binding that calls onBackClick.
        View back = Utils.findRequiredView(source, R.id.back_image, "field 'mBackImage' and method 'onBackClick'");
        target.mBackImage = Utils.castView(back, R.id.back_image, "field 'mBackImage'", ImageView.class);
        viewBackImage = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });

        target.mAuthorHeadImage = Utils.findRequiredViewAsType(source, R.id.author_head_image, "field 'mAuthorHeadImage'", ImageView.class);
        target.mAuthorNameText = Utils.findRequiredViewAsType(source, R.id.author_name_text, "field 'mAuthorNameText'", TextView.class);
        target.mAuthorInfoText = Utils.findRequiredViewAsType(source, R.id.author_info_text, "field 'mAuthorInfoText'", TextView.class);

        // The toolbar copies of the follow buttons share the header buttons' handler.
        View moreFocus = Utils.findRequiredView(source, R.id.author_focus_text, "field 'mAuthorFocusText' and method 'onFocusClick'");
        target.mAuthorFocusText = Utils.castView(moreFocus, R.id.author_focus_text, "field 'mAuthorFocusText'", TextView.class);
        viewAuthorFocusText = moreFocus;
        moreFocus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick(p0);
            }
        });

        View moreFocused = Utils.findRequiredView(source, R.id.author_focused_text, "field 'mAuthorFocusedText' and method 'onFocusClick'");
        target.mAuthorFocusedText = Utils.castView(moreFocused, R.id.author_focused_text, "field 'mAuthorFocusedText'", TextView.class);
        viewAuthorFocusedText = moreFocused;
        moreFocused.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick(p0);
            }
        });

        View moreModify = Utils.findRequiredView(source, R.id.author_modify_text, "field 'mAuthorModifyText' and method 'onFocusClick'");
        target.mAuthorModifyText = Utils.castView(moreModify, R.id.author_modify_text, "field 'mAuthorModifyText'", TextView.class);
        viewAuthorModifyText = moreModify;
        moreModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick(p0);
            }
        });

        // The count layouts are bound only for clicks; the activity keeps no reference to them.
        View focusCount = Utils.findRequiredView(source, R.id.focus_count_layout, "method 'onFocusCountClick'");
        viewFocusCountLayout = focusCount;
        focusCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusCountClick(p0);
            }
        });

        View fansCount = Utils.findRequiredView(source, R.id.fans_count_layout, "method 'onFansCountClick'");
        viewFansCountLayout = fansCount;
        fansCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansCountClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorDetailsActivity target = this.target;
        // A cleared target means unbind has already run, so calling it again is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding, so code
        // that touches them afterward sees null.
        target.mRootView = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.mHeaderLayout = null;
        target.mBgImage = null;
        target.mBgLayerView = null;
        target.mHeadImage = null;
        target.mNameText = null;
        target.mInfoText = null;
        target.mFocusText = null;
        target.mFocusedText = null;
        target.mAgreeCountText = null;
        target.mFocusCountText = null;
        target.mFansCountText = null;
        target.mBorderLine = null;
        target.mAppBarLayout = null;
        target.mCoordinatorLayout = null;
        target.mToolBar = null;
        target.mTitleLayout = null;
        target.mBackImage = null;
        target.mAuthorHeadImage = null;
        target.mAuthorNameText = null;
        target.mAuthorInfoText = null;
        target.mAuthorFocusText = null;
        target.mAuthorFocusedText = null;
        target.mAuthorModifyText = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        viewFocusText.setOnClickListener(null);
        viewFocusText = null;
        viewFocusedText.setOnClickListener(null);
        viewFocusedText = null;
        viewBackImage.setOnClickListener(null);
        viewBackImage = null;
        viewAuthorFocusText.setOnClickListener(null);
        viewAuthorFocusText = null;
        viewAuthorFocusedText.setOnClickListener(null);
        viewAuthorFocusedText = null;
        viewAuthorModifyText.setOnClickListener(null);
        viewAuthorModifyText = null;
        viewFocusCountLayout.setOnClickListener(null);
        viewFocusCountLayout = null;
        viewFansCountLayout.setOnClickListener(null);
        viewFansCountLayout = null;
    }
}
