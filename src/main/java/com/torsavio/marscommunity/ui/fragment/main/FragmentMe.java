/*
 * Renders the profile tab. When UserSession reports a login, it shows the nickname, introduction
 * and avatar and fetches the count figures through api.getUserInfo; when logged out, it shows a
 * login prompt with zero counts. Clicks on the listed rows route through jumperApi to the matching
 * screen, or to SMS login when logged out. It also shows the cache size in megabytes, offers a
 * confirm dialog that clears the cache and re-reads the size, and opens this app's store page for
 * rating. initViews sets the fonts and runs the first cache and user refresh, and refreshUserInfo
 * repeats only the user part.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.account.UserDetails;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.usercenter.CommonDialog;
import com.torsavio.marscommunity.ui.base.BaseFragment;
import com.torsavio.marscommunity.util.CacheUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.annotation.ContentLayout;

import java.text.DecimalFormat;

@ContentLayout(value = R.layout.fragment_me)
public class FragmentMe extends BaseFragment {
    @BindView(R.id.fragment_me_title_text)
    TextView mTitleText;
    @BindView(R.id.fragment_me_user_brief_layout)
    View mUserBriefLayout;
    @BindView(R.id.fragment_me_user_head_image)
    ImageView mUserHeadImage;
    @BindView(R.id.fragment_me_user_name_text)
    TextView mUserNameText;
    @BindView(R.id.fragment_me_user_brief_text)
    TextView mUserBriefText;
    @BindView(R.id.fragment_me_user_brief_jump_into_image)
    ImageView mUserBriefJumpIntoImage;
    @BindView(R.id.fabulous_count)
    TextView mFabulousCount;
    @BindView(R.id.fabulous_text)
    TextView mFabulousText;
    @BindView(R.id.follow_count)
    TextView mFollowCount;
    @BindView(R.id.follow_text)
    TextView mFollowText;
    @BindView(R.id.fans_count)
    TextView mFansCount;
    @BindView(R.id.fans_text)
    TextView mFansText;
    @BindView(R.id.fragment_me_fabulous_layout)
    View mFabulousLayout;
    @BindView(R.id.fragment_me_follow_people_layout)
    View mFollowPeopleLayout;
    @BindView(R.id.fragment_me_fans_layout)
    View mFansLayout;
    @BindView(R.id.fragment_me_user_follow_problem_layout)
    View mUserFollowProblemLayout;
    @BindView(R.id.fragment_me_user_follow_problem_image)
    ImageView mUserFollowProblemImage;
    @BindView(R.id.fragment_me_user_follow_problem_text)
    TextView mUserFollowProblemText;
    @BindView(R.id.fragment_me_user_follow_topic_layout)
    View mUserFollowTopicLayout;
    @BindView(R.id.fragment_me_user_follow_topic_image)
    ImageView mUserFollowTopicImage;
    @BindView(R.id.fragment_me_user_follow_topic_text)
    TextView mUserFollowTopicText;
    @BindView(R.id.fragment_me_user_my_reply_layout)
    View mUserMyReplyLayout;
    @BindView(R.id.fragment_me_user_my_reply_image)
    ImageView mUserMyReplyImage;
    @BindView(R.id.fragment_me_user_my_reply_text)
    TextView mUserMyReplyText;
    @BindView(R.id.fragment_me_user_my_collect_layout)
    View mUserMyCollectLayout;
    @BindView(R.id.fragment_me_user_my_collect_image)
    ImageView mUserMyCollectImage;
    @BindView(R.id.fragment_me_user_my_collect_text)
    TextView mUserMyCollectText;
    @BindView(R.id.fragment_me_user_publish_problem_layout)
    View mUserPublishProblemLayout;
    @BindView(R.id.fragment_me_user_publish_problem_image)
    ImageView mUserPublishProblemImage;
    @BindView(R.id.fragment_me_user_publish_problem_text)
    TextView mUserPublishProblemText;
    @BindView(R.id.fragment_me_user_clear_cache_layout)
    View mUserClearCacheLayout;
    @BindView(R.id.fragment_me_user_clear_cache_title_text)
    TextView mUserClearCacheTitleText;
    @BindView(R.id.fragment_me_user_clear_cache_count_text)
    TextView mUserClearCacheCountText;
    @BindView(R.id.fragment_me_user_give_me_score_layout)
    View mUserGiveMeScoreLayout;
    @BindView(R.id.fragment_me_user_give_me_score_image)
    ImageView mUserGiveMeScoreImage;
    @BindView(R.id.fragment_me_user_give_me_score_text)
    TextView mUserGiveMeScoreText;
    @BindView(R.id.fragment_me_user_setting_layout)
    View mUserSettingLayout;
    @BindView(R.id.fragment_me_user_setting_image)
    ImageView mUserSettingImage;
    @BindView(R.id.fragment_me_user_setting_text)
    TextView mUserSettingText;

    /**
     * Holds the last successful getUserInfo result, or null before any request has succeeded.
     */
    private UserDetails userDetails;

    @Override
    protected void initViews() {
        // The title, the user name and the three count numbers are set to bold type.
        mTitleText.setText("我的");
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mUserNameText.setTypeface(Typeface.DEFAULT_BOLD);
        mFabulousCount.setTypeface(Typeface.DEFAULT_BOLD);
        mFansCount.setTypeface(Typeface.DEFAULT_BOLD);
        mFollowCount.setTypeface(Typeface.DEFAULT_BOLD);
        // The cache size is read here and again after each clear from the dialog.
        refreshCacheSize();
        updateUserView();
    }

    /**
     * This is a public way to re-render the user block; it does not re-read the cache size.
     */
    public void refreshUserInfo() {
        updateUserView();
    }

    private void updateUserView() {
        if (UserSession.isLoggedIn()) {
            int weCenterUid = UserSession.getWeCenterUid();
            String title = UserSession.getNickName();
            mUserNameText.setText(title);
            mUserBriefText.setVisibility(View.VISIBLE);
            // An empty or null introduction falls back to a fixed placeholder text.
            mUserBriefText.setText(TextUtils.isEmpty(UserSession.getIntroduce()) ? "我是部落新人请多指教~" : UserSession.getIntroduce());
            mUserBriefJumpIntoImage.setVisibility(View.VISIBLE);
            String url = UserSession.getIconUrl();
            // The avatar size is 100 units scaled to pixels.
            ImageLoader.loadCircleImage(mUserHeadImage, url, DimensionUtils.scaleToPixels(100.0F), R.mipmap.un_login_default_icon);
            // The counts keep their previous text until this request returns.
            loadUserDetails(weCenterUid);
        } else {
            // When logged out, the counts are reset to 0 and the brief line and its arrow are
            // hidden, so nothing from an earlier user stays on screen.
            mUserNameText.setText("点击登录");
            mUserBriefText.setVisibility(View.GONE);
            mUserBriefJumpIntoImage.setVisibility(View.GONE);
            mFabulousCount.setText("0");
            mFollowCount.setText("0");
            mFansCount.setText("0");
            mUserHeadImage.setImageResource(R.mipmap.un_login_default_icon);
        }
    }

    @OnClick({R.id.fragment_me_fabulous_layout, R.id.fragment_me_follow_people_layout,
            R.id.fragment_me_fans_layout, R.id.fragment_me_user_follow_problem_layout,
            R.id.fragment_me_user_follow_topic_layout, R.id.fragment_me_user_my_reply_layout,
            R.id.fragment_me_user_my_collect_layout, R.id.fragment_me_user_publish_problem_layout,
            R.id.fragment_me_user_clear_cache_layout, R.id.fragment_me_user_give_me_score_layout,
            R.id.fragment_me_user_setting_layout, R.id.fragment_me_user_brief_layout})
    public void onViewClicked(View view) {
        // The login state and uid are read once per click. Every case below except clearing the
        // cache and rating checks the login state and sends logged-out users to SMS login.
        boolean isLoggedIn = UserSession.isLoggedIn();
        int weCenterUid = UserSession.getWeCenterUid();
        switch (view.getId()) {
            case R.id.fragment_me_follow_people_layout: {
                if (isLoggedIn) {
                    // The same target is used for follows, fans and topics, told apart only by the
                    // type string.
                    jumperApi.toFollowFansTopic("type_follow_people", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_fans_layout: {
                if (isLoggedIn) {
                    jumperApi.toFollowFansTopic("type_fans_count", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_follow_problem_layout: {
                if (isLoggedIn) {
                    // toMyFollowPublishProblem and toMyReplyCollect are each shared by two rows in
                    // the same way, split by their type strings.
                    jumperApi.toMyFollowPublishProblem("type_follow_problem", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_follow_topic_layout: {
                if (isLoggedIn) {
                    jumperApi.toFollowFansTopic("type_topic", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_my_reply_layout: {
                if (isLoggedIn) {
                    jumperApi.toMyReplyCollect("type_my_reply", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_my_collect_layout: {
                if (isLoggedIn) {
                    jumperApi.toMyReplyCollect("type_my_collect", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_publish_problem_layout: {
                if (isLoggedIn) {
                    jumperApi.toMyFollowPublishProblem("type_publish_problem", weCenterUid).start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_clear_cache_layout: {
                showClearCacheDialog();
                break;
            }
            case R.id.fragment_me_user_give_me_score_layout: {
                try {
                    // The market URI names this app's own package, and FLAG_ACTIVITY_NEW_TASK is
                    // added before starting it.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // When no activity handles the URI, startActivity throws
                    // ActivityNotFoundException, and this catch turns that into a toast instead of
                    // a crash.
                    Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            }
            case R.id.fragment_me_user_setting_layout: {
                if (isLoggedIn) {
                    jumperApi.toSetting().start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
            case R.id.fragment_me_user_brief_layout: {
                if (isLoggedIn) {
                    jumperApi.toModifyUserInfo().start(getContext());
                } else {
                    jumperApi.toSmsLogin().start(getContext());
                }
                break;
            }
        }
    }

    private void showClearCacheDialog() {
        final CommonDialog dialog = new CommonDialog(getContext());
        // Cancel only dismisses the dialog.
        dialog.setCancelOption("取消", dialog::dismiss);
        dialog.setConfirmOption("确定", () -> {
            dialog.dismiss();
            // clearAll gets an empty String array as its second argument, and the size label is
            // re-read straight after.
            CacheUtils.clearAll(getContext(), new String[0]);
            refreshCacheSize();
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Removing the decor view's padding lets the content span the width set below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        // The width is the shorter screen side, e.g. 1080 on a 1080x1920 display in either
        // orientation, so the dialog never exceeds the narrow side; the height wraps its content.
        int min = (w <= h ? w : h);
        params.width = min;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    // Converts the reported cache size to megabytes for display
    private void refreshCacheSize() {
        try {
            // The size string is read by its unit letter: K divides by 1024, M is kept, G
            // multiplies by 1024, and anything else is split on T and multiplied by 1024*1024. For
            // example, "512.0KB" splits to 512.0, becomes 0.5 and shows "0.5M".
            String size = CacheUtils.getCacheSize(getContext());
            double sizeDouble;
            if (size.contains("K")) {
                sizeDouble = Double.parseDouble(size.split("K")[0]);
                sizeDouble = sizeDouble / 1024;
            } else if (size.contains("M")) {
                sizeDouble = Double.parseDouble(size.split("M")[0]);
            } else if (size.contains("G")) {
                sizeDouble = Double.parseDouble(size.split("G")[0]);
                sizeDouble = sizeDouble * 1024;
            } else {
                sizeDouble = Double.parseDouble(size.split("T")[0]);
                sizeDouble = sizeDouble * 1024 * 1024;
            }
            // One decimal digit is kept, so 1.26 is shown as 1.3.
            size = new DecimalFormat("0.0").format(sizeDouble);
            mUserClearCacheCountText.setText(size + "M");
        } catch (Exception e) {
            // A null size or an unparsable number ends up here and leaves the previous label
            // unchanged.
            e.printStackTrace();
        }
    }

    private void loadUserDetails(int weCenterUid) {
        // cancelDisposable runs before the new request is stored in disposable, so the field only
        // refers to the latest request.
        cancelDisposable();
        this.disposable = api.getUserInfo(weCenterUid, this, data -> {
            // Only a passing response updates the three counts from agree_count, friend_count and
            // fans_count; a failure leaves them as shown.
            if (data.check()) {
                userDetails = data.data;
                mFabulousCount.setText(String.valueOf(userDetails.agree_count));
                mFollowCount.setText(String.valueOf(userDetails.friend_count));
                mFansCount.setText(String.valueOf(userDetails.fans_count));
            }
        });
    }

    @Override
    protected String getPageName() {
        return "FragmentMe";
    }

    @Override
    protected void releaseResources() {

    }
}
