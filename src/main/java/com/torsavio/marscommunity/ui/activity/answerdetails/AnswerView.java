/*
 * Renders the answerer's avatar, name, intro and follow button twice, once in the in-page header
 * bound by @BindView and once in a sticky layout found by findViewById, plus the answer's HTML in
 * a WebView and a publish-time line. User info is read through activity.getAnswerDetails rather
 * than from the setData argument, so the activity must store its bean before calling setData.
 * Follow taps call focusUser and, on success, post a FocusUserEvent that returns through the
 * activity to onFocusUser, which updates the shared bean and both buttons.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.UserInfoBean;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.WebViewUtils;
import com.torsavio.marscommunity.view.transform.OvalTransformation;
import com.tencent.smtt.sdk.WebView;

import customer.app_base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class AnswerView {

    @BindView(R.id.answerer_head_image)
    ImageView mHeadImage;

    @BindView(R.id.answerer_name_text)
    TextView mNameText;

    @BindView(R.id.answerer_intro_text)
    TextView mIntroText;

    @BindView(R.id.follow_text)
    TextView mFollowText;

    @BindView(R.id.answer_time_text)
    TextView mTimeText;

    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;

    @BindColor(R.color.activity_answer_details_answerer_follow_text_color)
    int mFollowTextColor;
    @BindColor(R.color.activity_answer_details_answerer_followed_text_color)
    int mFollowedTextColor;

    private ImageView avatarView;
    private TextView nameView;
    private TextView introView;
    private TextView followView;

    /**
     * Pixel size handed to OvalTransformation when loading avatars.
     */
    private int headImageSize = 0;

    /**
     * True only between initWebView and the first setData; later setData calls from reloads skip
     * loading HTML into the web view.
     */
    private boolean needsLoad = true;
    private WebView webView = null;

    AnswerDetailsActivity activity;

    /**
     * List passed to WebViewUtils.processHtmlContent together with the answer HTML; the
     * constructor clears it before the web view is created.
     */
    List<String> imageUrls = new ArrayList<>();

    /**
     * ButterKnife.bind must run first so mWebViewParentLayout exists when initWebView builds the
     * web view inside it.
     */
    AnswerView(AnswerDetailsActivity activity, View root, View stickyLayout) {
        ButterKnife.bind(this, root);
        headImageSize = DimensionUtils.getDimensionPixelSize(activity, R.dimen.common_user_head_image_size);
        this.activity = activity;
        this.imageUrls.clear();
        bindViews(stickyLayout);
        initWebView();
    }

    /**
     * Header data comes from the activity's stored bean, while content and time come from the
     * argument; a missing user_info is treated as not followed (0).
     */
    void setData(AnswerDetailsBean answerDetails) {
        bindUser(mHeadImage, mNameText, mIntroText);
        bindUser(avatarView, nameView, introView);
        int isFocus = 0;
        if (answerDetails.user_info != null) {
            isFocus = answerDetails.user_info.is_focus;
        }
        updateFollowButton(isFocus, mFollowText);
        updateFollowButton(isFocus, followView);
        if (needsLoad) {
            String content = WebViewUtils.processHtmlContent(answerDetails.answer_content, imageUrls);
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            needsLoad = false;
        }
        // A non-positive add_time omits the relative time and shows only the fixed suffix text.
        if (answerDetails.add_time > 0) {
            String timeAgo = FormatUtils.formatTimeAgo(answerDetails.add_time);
            mTimeText.setText("发布于" + timeAgo + "  著作权归作者所有");
        } else {
            mTimeText.setText("著作权归作者所有");
        }
    }

    private UserInfoBean getUserInfo() {
        AnswerDetailsBean answerDetails = activity.getAnswerDetails();
        if (answerDetails != null) {
            return answerDetails.user_info;
        }
        return null;
    }

    /**
     * Writes the new follow state into the shared bean so later reads agree, then refreshes both
     * buttons; events for another uid or with no user info are ignored.
     */
    void onFocusUser(FocusUserEvent event) {
        UserInfoBean userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.uid != event.userId) {
            return;
        }
        if (event.focused) {
            userInfo.is_focus = 1;
        } else {
            userInfo.is_focus = 0;
        }
        updateFollowButton(userInfo.is_focus, mFollowText);
        updateFollowButton(userInfo.is_focus, followView);
    }

    /**
     * False when there is no bean, no user info or no logged-in session; otherwise compares the
     * session's uid with the answerer's uid.
     */
    private boolean isSelf() {
        AnswerDetailsBean answerDetails = activity.getAnswerDetails();
        if (answerDetails == null) {
            return false;
        }
        if (answerDetails.user_info == null) {
            return false;
        }
        if (!UserSession.isLoggedIn()) {
            return false;
        }
        return UserSession.getWeCenterUid() == answerDetails.user_info.uid;
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when the answerer is the
     * current user; any nonzero isFocus uses the followed text, colour and background.
     */
    private void updateFollowButton(int isFocus, TextView followText) {
        if (isSelf()) {
            followText.setVisibility(View.INVISIBLE);
        } else {
            followText.setVisibility(View.VISIBLE);
            if (isFocus == 0) {
                followText.setText("关注");
                followText.setTextColor(mFollowTextColor);
                followText.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
            } else {
                followText.setText("已关注");
                followText.setTextColor(mFollowedTextColor);
                followText.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
            }
        }
    }

    /**
     * Without user info the avatar falls back to the default circle background and both texts are
     * cleared; with it, the intro is hidden (GONE) when empty.
     */
    private void bindUser(ImageView avatarView, TextView nameView, TextView introView) {
        UserInfoBean userInfo = getUserInfo();
        if (userInfo != null) {
            Glide.with(avatarView.getContext()).load(userInfo.avatar_file).error(R.mipmap.default_circle).placeholder(R.mipmap.default_circle)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new Transformation[]{new OvalTransformation(avatarView.getContext(), headImageSize)}).crossFade().into(avatarView);
            nameView.setText(userInfo.nick_name);
            introView.setText(userInfo.introduction);
            if (TextUtils.isEmpty(userInfo.introduction)) {
                introView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
            }
        } else {
            avatarView.setBackgroundResource(R.mipmap.default_circle);
            nameView.setText("");
            introView.setText("");
        }
    }

    /**
     * Drops fast repeat taps, shows a toast for missing user info or uid 0, and sends logged-out
     * users to SMS login. The follow state is captured before the request, so success posts the
     * inverted state and a failure toast is chosen by what the user was trying to do.
     */
    @OnClick(R.id.follow_text)
    void onFollowClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        UserInfoBean userInfo = getUserInfo();
        if (userInfo == null) {
            ToastUtils.show("数据为空");
            return;
        }
        if (userInfo.uid == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        int userId = userInfo.uid;
        boolean isFocus = userInfo.is_focus != 0;
        CommunityServices.api.focusUser(userId, data -> {
            // A token error while the activity is still valid logs the session out and opens SMS
            // login instead of reporting failure.
            if (data.tokenError() && activity.isValid()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            if (data.checkErrorCode()) {
                CommunityServices.eventBus.post(new FocusUserEvent(userId, !isFocus));
            } else if (!isFocus) {
                ToastUtils.show("关注失败：" + data.msg);
            } else {
                ToastUtils.show("取消关注失败：" + data.msg);
            }
        });
    }

    /**
     * Shared by both header copies; opens the answerer's author page only when the tap passes the
     * fast-click check and user info exists.
     */
    @OnClick({R.id.answerer_head_image, R.id.answerer_name_text, R.id.answerer_intro_text})
    void onAnswererClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            UserInfoBean userInfo = getUserInfo();
            if (userInfo == null) {
                return;
            }
            CommunityServices.jumperApi.toAuthorDetails(userInfo.uid).start(activity);
        }
    }

    /**
     * Destroys the web view 200 ms later on the main handler, and only if one exists;
     * releaseWebView then nulls the field.
     */
    void releaseWebViewDelayed() {
        if (webView != null) {
            CommunityServices.mainHandler.postDelayed(() -> releaseWebView(), 200);
        }
    }

    /**
     * The sticky copies are outside the ButterKnife-bound root, so their clicks are wired by hand
     * to the same handlers; the sticky layout starts INVISIBLE until onAfterDraw shows it.
     */
    private void bindViews(View root) {
        avatarView = (ImageView) root.findViewById(R.id.answerer_head_image);
        nameView = (TextView) root.findViewById(R.id.answerer_name_text);
        introView = (TextView) root.findViewById(R.id.answerer_intro_text);
        followView = (TextView) root.findViewById(R.id.follow_text);
        avatarView.setOnClickListener(this::onAnswererClick);
        nameView.setOnClickListener(this::onAnswererClick);
        introView.setOnClickListener(this::onAnswererClick);
        followView.setOnClickListener(this::onFollowClick);
        root.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases any existing web view first, creates a new one inside the parent layout with
     * AnswerWebViewClient, and re-arms needsLoad so the next setData loads the HTML.
     */
    private void initWebView() {
        releaseWebView();
        webView = WebViewUtils.createWebView(mWebViewParentLayout);
        webView.setWebViewClient(new AnswerWebViewClient(this));
        needsLoad = true;
    }

    private void releaseWebView() {
        WebViewUtils.destroyWebView(webView);
        webView = null;
    }
}
