/*
 * Shows one topic by reading its id from the intent, building a two-tab pager of fragments for
 * that id and loading the topic header over the network, and lets a logged-in user follow or
 * unfollow the topic. App bar collapse and expand, reported by TopicAppBarListener, drive
 * animateTitleSwap, which slides between the fixed page title and the topic's own title. The
 * animator callbacks on this class chain a further swap when the bar moves mid-animation.
 * bindTopic sets topicDetails and followState, and toggleFollow later reads and updates them, so
 * following depends on a load that has succeeded.
 */
package com.torsavio.marscommunity.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.topic_details.TopicDetailsBean;
import com.torsavio.marscommunity.event.FocusTopicEvent;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.fragment.topicdetails.FragmentTopicDetailsProblem;
import com.torsavio.marscommunity.ui.fragment.topicdetails.FragmentTopicDetailsTopic;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.AppBarStateChangeListener;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;
import com.torsavio.marscommunity.view.text.MoreLineTextView;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotated view fields are assigned by TopicDetailsActivity_ViewBinding and set to null again
 * by its unbind.
 */
@ContentLayout(value = R.layout.activity_topic_details)
public class TopicDetailsActivity extends BaseActivity implements Animator.AnimatorListener{


    @BindView(R.id.topic_details_title_bar_back_image)
    ImageView mBackImage;
    @BindView(R.id.topic_details_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.topic_details_title_bar_topic_text)
    TextView mTopicText;
    @BindView(R.id.topic_details_hide_content_image)
    ImageView mContentImage;
    @BindView(R.id.topic_details_hide_content_title)
    TextView mContentTitle;
    @BindView(R.id.topic_details_hide_content_btn)
    TextView mContentBtn;
    @BindView(R.id.topic_details_hide_content_follow)
    TextView mContentFollow;
    @BindView(R.id.topic_details_hide_content_des)
    MoreLineTextView mContentDes;
    @BindView(R.id.topic_details_pager_sliding_tab_strip)
    PagerSlidingTabStrip mPageSlidingTabStrip;
    @BindView(R.id.topic_details_appbar_layout)
    AppBarLayout mTopicDetailsAppbarLayout;
    @BindView(R.id.topic_details_view_pager)
    ViewPager mTopicDetailsViewPager;
    @BindView(R.id.topic_details_coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    private int topicId;
    /**
     * Tab labels are indexed by pager position, so their order must match the order in which
     * initFragments adds the fragments.
     */
    String[] tabTitles = new String[]{"全部问题","相关话题"};
    List<Fragment> fragments;
    private FragmentTopicDetailsProblem problemFragment;
    private FragmentTopicDetailsTopic topicFragment;
    private AppBarStateChangeListener appBarListener;
    /**
     * Stays null until a load succeeds; toggleFollow reads topic_info from it.
     */
    TopicDetailsBean topicDetails;
    /**
     * 1 means the user follows the topic and any other value means not; it mirrors
     * topic_info.is_focus.
     */
    int followState;
    private ValueAnimator titleAnimator;
    /**
     * isCollapsed holds the last state the app bar asked for, and isTextShown the state the
     * current or last animation moves toward; they differ while a request waits behind a running
     * animation.
     */
    private boolean isCollapsed = false;
    private boolean isTextShown = false;
    private String topicTitle;

    @Override
    protected void initViews() {
        if (getIntent() != null){
            topicId = getIntent().getIntExtra("topic_id",0);
        }
        initFragments();
        initTitleBar();

    }

    private void initFragments() {
        if (fragments == null){
            fragments = new ArrayList<>();
        }
        // Clearing means a repeated call rebuilds exactly two fragments instead of appending more.
        if (fragments.size() > 0) fragments.clear();
        problemFragment = FragmentTopicDetailsProblem.newInstance(topicId);
        fragments.add(problemFragment);
        topicFragment = FragmentTopicDetailsTopic.newInstance(topicId);
        fragments.add(topicFragment);
        // The adapter reads the fragments field directly, so the list is filled before the adapter
        // is attached.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        mTopicDetailsViewPager.setAdapter(pagerAdapter);
        mPageSlidingTabStrip.setViewPager(mTopicDetailsViewPager);
        // Created once; releaseResources removes this same instance.
        if (appBarListener == null) {
            appBarListener = new TopicAppBarListener(this);
        }
        mTopicDetailsAppbarLayout.addOnOffsetChangedListener(appBarListener);
    }

    private TopicPagerAdapter pagerAdapter;

    final void animateTitleSwap(boolean collapsed) {
        // A height of zero means the topic text is not laid out yet, so the call is dropped
        // without recording isCollapsed.
        int height = mTopicText.getHeight();
        if (height <= 0) {
            return;
        }

        // Recorded before the busy check, so a request that arrives mid-animation is replayed when
        // the running animation ends.
        isCollapsed = collapsed;
        if (isAnimating() || isTextShown == collapsed) {
            return;
        }
        isTextShown = collapsed;

        // Determine where the text should start and end
        int animStartY, animEndY;
        // With a height of 60, collapsing runs the value from 60 to 0, so the topic text rises
        // from 60 px below into place while the page title moves from 0 up to -60. Expanding runs
        // 0 to 60 and reverses both.
        if (collapsed) {
            animStartY = height;
            animEndY = 0;
        } else {
            animStartY = 0;
            animEndY = height;
        }
        // Both views are placed at the start position before the first frame, so nothing jumps
        // when the animator starts.
        mTitleText.setTranslationY(animStartY - height);
        mTopicText.setTranslationY(animStartY);
        titleAnimator = ValueAnimator.ofFloat(animStartY, animEndY);
        titleAnimator.setDuration(250);
        mTopicText.setVisibility(View.VISIBLE);

        titleAnimator.addUpdateListener(animation -> {
            float animTopicTextY = (float) animation.getAnimatedValue();
            mTopicText.setTranslationY(animTopicTextY);
            mTitleText.setTranslationY(animTopicTextY - height);
            // Fade out; fade in
            float mult = (animTopicTextY / height);
            // When collapsing, mult goes from 1 to 0. At the midpoint, mult is 0.5, the page title
            // alpha is 0.5^5 (about 0.03) and the topic alpha is 1 - 0.5^0.2 (about 0.13), so the
            // old title fades early and the new one appears mostly near the end.
            float xMult = (float) Math.pow(mult, 5);
            mTitleText.setAlpha(xMult);
            float yMult = (float) Math.pow(mult, 0.2);
            mTopicText.setAlpha(1 - yMult);
        });

        // This activity listens for the end and cancel. On end, if isCollapsed differs from
        // isTextShown it posts another swap with the pending state; otherwise, when the page title
        // is showing, it hides the topic text.
        titleAnimator.addListener(this);
        titleAnimator.start();
    }

    /**
     * No repeat count is set on the title animator, so this callback has nothing to handle.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private void initTitleBar() {
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText("话题详情");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        loadTopic(topicId);
    }

    private void loadTopic(int topicId) {
        // Any pending request held in disposable is cancelled before the field takes the new one.
        cancelDisposable();
        showLoading();
        disposable = api.getTopicDetails(topicId,1,0,this,data ->{
            // On failure the coordinator layout is hidden and the failed state shown, and onRetry
            // reloads the same id.
            if (data.check()){
                showContent();
                mCoordinatorLayout.setVisibility(View.VISIBLE);
                bindTopic(data.data);
            }else {
                mCoordinatorLayout.setVisibility(View.GONE);
                showFailed();
            }
        });
    }

    private void bindTopic(TopicDetailsBean data) {
        topicDetails = data;
        // Falls back to the default page title when topic_info or its title is missing, so
        // mTopicText never receives null.
        topicTitle  = (topicDetails.topic_info != null && topicDetails.topic_info.topic_title != null)?topicDetails.topic_info.topic_title:"话题详情";
        mTopicText.setText(topicTitle);
        mTopicText.setTypeface(Typeface.DEFAULT_BOLD);
        // Without topic_info only the title text is set; the header views and followState keep
        // whatever they held before.
        if (topicDetails.topic_info == null) {
            return;
        }

        float radius = DimensionUtils.getDimensionFloat(this,R.dimen.common_corners_radius);
        ImageLoader.loadRoundedImage(mContentImage,topicDetails.topic_info.pic_url,DimensionUtils.scaleToPixels(126.0F),DimensionUtils.scaleToPixels(126.0F),radius,R.mipmap.topic_details_place_holder_image);
        mContentTitle.setText(topicDetails.topic_info.topic_title);
        mContentTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // For example, a focus_count of 12 shows as 12 followed by the followers suffix;
        // toggleFollow rebuilds this same string after changing the count.
        String focus = topicDetails.topic_info.focus_count +"人关注";
        mContentFollow.setText(focus);
        String des = topicDetails.topic_info.des;
        if (TextUtils.isEmpty(des)){
            mContentDes.setVisibility(View.GONE);
        }else {
            mContentDes.setVisibility(View.VISIBLE);
            mContentDes.setContent(des);
        }
        followState = topicDetails.topic_info.is_focus;
        if (followState == 1) {
            mContentBtn.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
            mContentBtn.setText("已关注");
            mContentBtn.setTextColor(Color.parseColor("#999999"));
        } else {
            mContentBtn.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
            mContentBtn.setText("关注话题");
            mContentBtn.setTextColor(Color.parseColor("#222222"));
        }
        if (problemFragment != null){
            // The questions fragment gets the count 500 ms later through the activity handler, and
            // topicDetails is read at that moment, not now.
            getHandler().postDelayed(() -> problemFragment.setProblemCount(topicDetails.topic_info.discuss_count),500);
        }
    }

    @Override
    protected void onRetry() {
        loadTopic(topicId);
    }

    @OnClick({R.id.topic_details_title_bar_back_image, R.id.topic_details_hide_content_btn})
    public void onViewClicked(View view) {
        // Acts as a second guard beside the debouncing listeners: clicks that ClickUtils judges
        // too fast are dropped.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.topic_details_title_bar_back_image:
                finish();
                break;
            case R.id.topic_details_hide_content_btn:
                // Without a session the SMS login screen opens and nothing here changes.
                if (UserSession.isLoggedIn()) {
                    toggleFollow();
                } else {
                    jumperApi.toSmsLogin().start(this);
                }
                break;
        }
    }

    private void toggleFollow() {
        cancelDisposable();
        int topic_id = topicDetails.topic_info.topic_id;
        disposable = api.focusTopic(topic_id,this,data ->{
            // The button, count and followState change only after the server accepts; on failure
            // the server message is shown and all state stays as it was.
            if (data.checkErrorCode()) {
                // The direction of the flip comes from followState at response time. For example,
                // a followed topic with a focus_count of 10 becomes unfollowed with 9, and the
                // event on the global bus carries the id and the new state.
                if (followState == 1) {
                    mContentBtn.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
                    mContentBtn.setText("关注话题");
                    mContentBtn.setTextColor(Color.parseColor("#222222"));
                    followState =0;
                    topicDetails.topic_info.is_focus = 0;
                    topicDetails.topic_info.focus_count = topicDetails.topic_info.focus_count -1;
                    String focus = topicDetails.topic_info.focus_count +"人关注";
                    mContentFollow.setText(focus);
                    AppGlobals.eventBus.post(new FocusTopicEvent(topic_id,false));
                } else {
                    mContentBtn.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
                    mContentBtn.setText("已关注");
                    mContentBtn.setTextColor(Color.parseColor("#999999"));
                    followState = 1;
                    topicDetails.topic_info.is_focus = 1;
                    topicDetails.topic_info.focus_count = topicDetails.topic_info.focus_count +1;
                    String focus = topicDetails.topic_info.focus_count +"人关注";
                    mContentFollow.setText(focus);
                    AppGlobals.eventBus.post(new FocusTopicEvent(topic_id,true));
                }
            } else {
                ToastUtils.show(data.msg);
            }
        });
    }

    /**
     * <p>Notifies the start of the animation.</p>
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * <p>Notifies the end of the animation.</p>
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // If we're not in our desired state...
        if (isCollapsed != isTextShown) {
            // Swap titles on the next pass
            mTopicText.post(() -> animateTitleSwap(isCollapsed));
        } else if (!isTextShown) {
            // Otherwise hide the topic title
            mTopicText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * <p>Notifies the cancellation of the animation.</p>
     *
     * @param animation The animation which was canceled.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Setting isCollapsed to isTextShown stops the end callback from queueing another swap;
        // the null check makes the cancel-and-clear run once per animator.
        if (titleAnimator != null) {
            isCollapsed = isTextShown;
            titleAnimator.cancel();
            titleAnimator = null;
        }
    }

    /**
     * getCount reports 0 once releaseResources has set fragments to null; page titles come from
     * tabTitles, which has two entries.
     */
    class TopicPagerAdapter extends FragmentPagerAdapter{

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return  fragments.get(position);
        }

        @Override
        public int getCount() {
            return (fragments != null)?fragments.size():0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return  tabTitles[position];
        }
    }

    @Override
    protected void releaseResources() {
        // Removes the instance added in initFragments so the app bar stops calling into this
        // activity.
        if (appBarListener != null){
            mTopicDetailsAppbarLayout.removeOnOffsetChangedListener(appBarListener);
            appBarListener = null;
        }
        if (fragments != null){
            fragments.clear();
            fragments = null;
        }
        if (titleAnimator != null){
            titleAnimator.removeListener(this);
        }
    }

    /**
     * isStarted also covers the interval between start() and the first running frame, so a request
     * during that interval counts as busy.
     */
    private boolean isAnimating() {
        return titleAnimator != null
                && (titleAnimator.isStarted() || titleAnimator.isRunning());
    }

    @Override
    protected String getPageName() {
        return "TopicDetailsActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
