/*
 * Drives the header of the question details screen: it fills the author, time, title, HTML body,
 * counts, topic tags and follow state from a QuestionDetailsBean read through the activity, and
 * turns clicks into navigation, popups, shares and server calls. The constructor binds the views,
 * then builds the WebView, the action bar follow button, the popups and the tag list, and every
 * later method relies on that setup. Follow and delete requests report success by posting events,
 * and onFocusChanged applies a follow change to the shared bean and rebinds. release dismisses the
 * popups and schedules WebView teardown.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.QuestionDetailsBean;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.event.DeleteQuestionEvent;
import com.torsavio.marscommunity.event.FocusQuestionEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.recycleview.BaseItemDecoration;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.util.WeChatUtils;
import com.torsavio.marscommunity.util.WebViewUtils;
import com.torsavio.marscommunity.view.DrawableTextView;
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.tencent.smtt.sdk.WebView;

import customer.app_base.AppGlobals;
import customer.app_base.EmptyUtils;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Header {

    @BindView(R.id.head_image)
    ImageView mHeadImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.report_text)
    TextView mReportText;
    @BindView(R.id.question_name_text)
    TextView mQuestionNameText;
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    @BindView(R.id.info_text)
    TextView mInfoText;
    @BindView(R.id.tags_recycler_view)
    MyRecyclerView mTagsRecyclerView;
    @BindView(R.id.action_layout)
    View mActionLayout;
    @BindView(R.id.follow_text)
    DrawableTextView mFollowText;
    @BindView(R.id.sort_text)
    TextView mSortText;
    @BindView(R.id.sort_arrow_view)
    View mSortArrowView;
    @BindView(R.id.sort_layout)
    View mSortLayout;
    @BindView(R.id.no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindColor(R.color.activity_question_details_action_item_follow_text_color)
    int mFollowTextColor;
    @BindColor(R.color.activity_question_details_action_item_followed_text_color)
    int mFollowedTextColor;

    QuestionDetailsActivity activity;

    private WebView webView = null;
    // Follow button of the separate action bar view
    private DrawableTextView floatFollowText;
    private SortPopupWindow sortPopup;
    private DeleteConfirmPopup moreMenuPopup;
    private SharePopup sharePopup;
    private Drawable followIcon;
    private Drawable followedIcon;
    private int headImageSize = 0;
    /**
     * True until the HTML body has been loaded once, so later rebinds, such as after a follow
     * change, skip reloading the WebView.
     */
    private boolean needsLoad = true;

    /**
     * Passed with the HTML to WebViewUtils.processHtmlContent on the first load, and emptied in
     * the constructor.
     */
    List<String> imageUrls = new ArrayList<>();


    /**
     * Order matters: ButterKnife.bind must run first because initWebView, initPopups and
     * initTagsList use the bound views, and activity must be set before bindActions reads its
     * resources.
     */
    Header(QuestionDetailsActivity activity, View view, View actionView) {
        ButterKnife.bind(this, view);
        headImageSize = DimensionUtils.getDimensionPixelSize(activity, R.dimen.common_user_head_image_size);
        this.activity = activity;
        imageUrls.clear();
        initWebView();
        bindActions(actionView);
        initPopups();
        initTagsList();
    }

    /**
     * Needs the constructor to have set webView, tagsAdapter and floatFollowText. A null author
     * shows the default avatar and an empty name, and an add_time of zero or less hides the time.
     */
    void bindDetails(QuestionDetailsBean details) {
        if (details.user_info != null) {
            ImageLoader.loadCircleImage(mHeadImage, details.user_info.avatar_file, headImageSize, 0);
            mNameText.setText(details.user_info.nick_name);
        } else {
            mHeadImage.setBackgroundResource(R.mipmap.default_circle);
            mNameText.setText("");
        }
        if (details.add_time > 0) {
            mTimeText.setText(FormatUtils.formatTimeAgo(details.add_time));
            mTimeText.setVisibility(View.VISIBLE);
        } else {
            mTimeText.setVisibility(View.GONE);
        }
        mQuestionNameText.setText(details.question_content);
        if (needsLoad) {
            String content = WebViewUtils.processHtmlContent(details.question_detail, imageUrls);
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            needsLoad = false;
        }
        // The text reads "<answer count> answers · <follow count> follows", with each number
        // passed through FormatUtils.formatCount.
        String info = String.format("%s回答  ·  %s关注", FormatUtils.formatCount(details.answer_count)
                , FormatUtils.formatCount(details.focus_count));
        mInfoText.setText(info);

        // An empty or missing topic list hides the tag row instead of leaving an empty strip.
        if (EmptyUtils.isNotEmpty(details.topics)) {
            mTagsRecyclerView.setVisibility(View.VISIBLE);
            tagsAdapter.setData(details.topics);
        } else {
            mTagsRecyclerView.setVisibility(View.GONE);
        }

        // Any non-zero is_focus counts as followed. Both follow buttons, the one in the header and
        // the one in the action bar, are set together so they always show the same state.
        if (details.is_focus != 0) {
            mFollowText.setText("已关注");
            mFollowText.setTextColor(mFollowedTextColor);
            mFollowText.setCompoundDrawables(followedIcon, null, null, null);
            floatFollowText.setText("已关注");
            floatFollowText.setTextColor(mFollowedTextColor);
            floatFollowText.setCompoundDrawables(followedIcon, null, null, null);
        } else {
            mFollowText.setText("关注问题");
            mFollowText.setTextColor(mFollowTextColor);
            mFollowText.setCompoundDrawables(followIcon, null, null, null);
            floatFollowText.setText("关注问题");
            floatFollowText.setTextColor(mFollowTextColor);
            floatFollowText.setCompoundDrawables(followIcon, null, null, null);
        }


        // The same control shows "Delete question" to the author and "Report" to everyone else,
        // and onReportClick branches the same way.
        if (isOwnQuestion()) {
            mReportText.setText("删除问题");
        } else {
            mReportText.setText("举报");
        }
    }

    private QuestionDetailsBean getQuestionDetails() {
        return activity.getQuestionDetails();
    }

    /**
     * Applies the change only when it differs from the current state, so a repeated event cannot
     * count twice. Example: is_focus 0 with focus_count 5 and a focused event gives is_focus 1
     * with a count of 6, then a rebind. Nothing happens when no details are loaded.
     */
    void onFocusChanged(FocusQuestionEvent event) {
        QuestionDetailsBean details = getQuestionDetails();
        if (details != null) {
            // 需要关注，但当前状态还没关注过
            if (event.focused && details.is_focus == 0) {
                details.is_focus = 1;
                details.focus_count++;
                bindDetails(details);
            }
            // 需要取消关注，但当前状态是关注的
            else if (!event.focused && details.is_focus != 0) {
                details.is_focus = 0;
                // Keeps the count from dropping below zero if the server count is already 0.
                if (details.focus_count > 0) {
                    details.focus_count--;
                }
                bindDetails(details);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the sort row's space, so the layout below does not shift.
     */
    void showNoData() {
        mNoDataLayout.setVisibility(View.VISIBLE);
        mSortLayout.setVisibility(View.INVISIBLE);
    }

    void showData() {
        mNoDataLayout.setVisibility(View.GONE);
        mSortLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both values are pixel offsets inside the parent view and are only meaningful after layout
     * has run.
     */
    int getQuestionNameBottom() {
        return mQuestionNameText.getBottom();
    }

    int getActionLayoutTop() {
        return mActionLayout.getTop();
    }

    /**
     * WebView destruction is posted to the main handler 200 ms later rather than run at once. The
     * popups are dismissed right away.
     */
    void release() {
        if (webView != null) {
            CommunityServices.mainHandler.postDelayed(() -> releaseWebView(), 200);
        }
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * The follow icon is 24×24 scaled pixels and the followed icon 27×24. setBounds is required
     * because setCompoundDrawables draws with the bounds as given.
     */
    private void bindActions(View actionView) {
        int followedWidth = DimensionUtils.scaleToPixels(27);
        int height = DimensionUtils.scaleToPixels(24);
        followIcon = activity.getResources().getDrawable(R.mipmap.activity_question_details_action_item_follow_icon);
        followIcon.setBounds(0, 0, height, height);
        followedIcon = activity.getResources().getDrawable(R.mipmap.activity_question_details_action_item_followed_icon);
        followedIcon.setBounds(0, 0, followedWidth, height);

        // The action bar's three buttons are routed to the same handlers as the header's own
        // buttons, so either bar acts the same.
        floatFollowText =  actionView.findViewById(R.id.follow_text);
        actionView.findViewById(R.id.add_answer_text).setOnClickListener(this::onAddAnswerClick);
        actionView.findViewById(R.id.follow_text).setOnClickListener(this::onFollowClick);
        actionView.findViewById(R.id.share_text).setOnClickListener(this::onShareClick);
    }

    /**
     * Creates a new WebView inside the parent layout and resets needsLoad, so the next bindDetails
     * loads the HTML body into it.
     */
    private void initWebView() {
        releaseWebView();
        webView = WebViewUtils.createWebView(mWebViewParentLayout);
        webView.setWebViewClient(new HeaderWebViewClient(this));
        needsLoad = true;
    }

    private void releaseWebView() {
        WebViewUtils.destroyWebView(webView);
        webView = null;
    }

    /**
     * The sort popup receives handlers for hot order, new order and resetting the arrow. The
     * delete-confirm and share popups both receive mFullLayerView as well.
     */
    private void initPopups() {
        sortPopup = new SortPopupWindow(activity,
                view -> onSortHotClick(view),
                view -> onSortNewClick(view),
                () -> resetSortArrow());

        moreMenuPopup = new DeleteConfirmPopup(activity, mFullLayerView,
                view -> onDeleteConfirmed(view));

        sharePopup = new SharePopup(activity, mFullLayerView,
                view -> onShareWebClick(view),
                view -> onShareLinkClick(view));
    }

    /**
     * True only when details and author are present, the user is logged in, and the logged-in uid
     * equals the author's uid.
     */
    private boolean isOwnQuestion() {
        QuestionDetailsBean details = getQuestionDetails();
        return details != null && details.user_info != null
                && UserSession.isLoggedIn() && UserSession.getWeCenterUid() == details.user_info.uid;
    }


    /**
     * Clicks on the avatar or the name open the author page, but only when author info is loaded.
     */
    @OnClick({R.id.head_image, R.id.name_text})
    void onUserClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            QuestionDetailsBean details = getQuestionDetails();
            if (details != null && details.user_info != null) {
                CommunityServices.jumperApi.toAuthorDetails(details.user_info.uid).start(activity);
            }
        }
    }

    /**
     * A question_id of 0 is treated as no data and shows an "empty data" toast.
     */
    @OnClick(R.id.report_text)
    void onReportClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        QuestionDetailsBean details = getQuestionDetails();
        if (details == null || details.question_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        // The author gets the delete confirmation popup. Anyone else is sent to a web report page
        // whose URL carries the user's uid and token, the question id, type=question and
        // platform=android.
        if (isOwnQuestion()) {
            moreMenuPopup.show(mReportText);
        } else {
            // 调转到 WebView 举报页
            String url = String.format(Locale.getDefault(),
                    "%s/report?uid=%d&token=%s&reportid=%d&type=question&platform=android",
                    AppConfig.getBaseUrl(), UserSession.getWeCenterUid(), UserSession.getBbsToken(), details.question_id);
            CommunityServices.jumperApi.toWebView(url, null)
                    .start(activity);
        }
    }

    /**
     * Ownership is checked again before the delete request. The id is captured first, so the
     * callback posts the deletion event for that exact question even if the details change
     * meanwhile.
     */
    private void onDeleteConfirmed(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            moreMenuPopup.dismiss();
            if (isOwnQuestion()) {
                int questionId = getQuestionDetails().question_id;
                CommunityServices.api.deleteQuestion(questionId, data -> {
                    if (data.checkErrorCode()) {
                        ToastUtils.show("删除问题成功");
                        AppGlobals.eventBus.post(new DeleteQuestionEvent(questionId));
                    } else {
                        ToastUtils.show("删除问题失败：" + data.msg);
                    }
                });
            }
        }
    }

    /**
     * Requires loaded details and a login; a logged-out user is sent to SMS login instead. Only
     * the question id and text are passed to the answer screen.
     */
    @OnClick(R.id.add_answer_text)
    void onAddAnswerClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            QuestionDetailsBean details = getQuestionDetails();
            if (details == null || details.question_id == 0) {
                ToastUtils.show("数据为空");
                return;
            }
            if (!UserSession.isLoggedIn()) {
                CommunityServices.jumperApi.toSmsLogin().start(activity);
                return;
            }
            QuestionInfo questionInfo = new QuestionInfo();
            questionInfo.question_id = details.question_id;
            questionInfo.question_content = details.question_content;
            CommunityServices.jumperApi
                    .toPublishAnswer(questionInfo)
                    .start(activity);
        }
    }

    /**
     * Sends the same request to follow or unfollow. The UI is not changed here; on success a
     * FocusQuestionEvent is posted with the wanted state.
     */
    @OnClick(R.id.follow_text)
    void onFollowClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        QuestionDetailsBean details = getQuestionDetails();
        if (details == null || details.question_id == 0) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(activity);
            return;
        }
        int questionId = details.question_id;
        // The state is captured before the async call, so the event and the error text reflect
        // what was requested. Example: is_focus 0 posts focused=true, and on failure shows "Follow
        // failed: " plus the server message.
        int isFocus = details.is_focus;
        CommunityServices.api.focusQuestion(details.question_id, data -> {
            // 关注问题
            if (data.checkErrorCode()) {
                CommunityServices.eventBus.post(
                        new FocusQuestionEvent(questionId, isFocus == 0));
            } else {
                if (isFocus == 0) {
                    ToastUtils.show("关注失败：" + data.msg);
                } else {
                    ToastUtils.show("取消关注失败：" + data.msg);
                }
            }
        });
    }

    /**
     * The popup does not open until details have loaded.
     */
    @OnClick(R.id.share_text)
    void onShareClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            QuestionDetailsBean details = getQuestionDetails();
            if (details == null) {
                return;
            }
            sharePopup.show(mHeadImage);
        }
    }

    /**
     * Needs both the question text and a share URL. The first image, if any, is used as the
     * thumbnail, and strip_question_detail as the description.
     */
    private void onShareWebClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sharePopup.dismiss();
            QuestionDetailsBean details = getQuestionDetails();
            if (details != null && EmptyUtils.isNotEmpty(details.question_content)
                    && EmptyUtils.isNotEmpty(details.share_url)) {
                String image = EmptyUtils.isNotEmpty(details.imgs) ? details.imgs.get(0) : null;
                WeChatUtils.shareToSession(details.question_content,
                        details.strip_question_detail, details.share_url, image);
            } else {
                ToastUtils.show("分享失败，数据为空");
            }
        }
    }

    private void onShareLinkClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sharePopup.dismiss();
            QuestionDetailsBean details = getQuestionDetails();
            // A Moments share needs only the title and the link. It sends no description or image.
            if (details != null && EmptyUtils.isNotEmpty(details.question_content)
                    && EmptyUtils.isNotEmpty(details.share_url)) {
                WeChatUtils.shareToTimeline(details.question_content, details.share_url);
            } else {
                ToastUtils.show("分享失败，数据为空");
            }
        }
    }

    /**
     * The arrow animation is cleared before starting the new one, and fill-after holds its end
     * pose while the popup is open.
     */
    @OnClick(R.id.sort_layout)
    void onSortClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            AnimationSet set = (AnimationSet) AnimationUtils
                    .loadAnimation(activity, R.anim.activity_question_details_sort_arrow_in);
            set.setFillAfter(true);
            mSortArrowView.clearAnimation();
            mSortArrowView.startAnimation(set);
            sortPopup.show(mSortLayout);
        }
    }

    /**
     * Updates the label to "Hot" and asks the activity to re-sort with "hot". onSortNewClick does
     * the same with "Time" and "new".
     */
    private void onSortHotClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sortPopup.dismiss();
            mSortText.setText("热度");
            activity.setSortType("hot");
        }
    }

    private void onSortNewClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            sortPopup.dismiss();
            mSortText.setText("时间");
            activity.setSortType("new");
        }
    }


    /**
     * Plays the reverse arrow animation, also holding its end pose, so the arrow returns to rest.
     */
    private void resetSortArrow() {
        AnimationSet set = (AnimationSet) AnimationUtils
                .loadAnimation(activity, R.anim.activity_question_details_sort_arrow_out);
        set.setFillAfter(true);
        mSortArrowView.clearAnimation();
        mSortArrowView.startAnimation(set);
    }

    /**
     * Created in initTagsList during construction and filled by bindDetails.
     */
    private TagsRCAdapter tagsAdapter;

    /**
     * Shows the tags in a single horizontal row, with a fixed pixel gap from a dimension resource
     * added between items.
     */
    private void initTagsList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagsRecyclerView.setLayoutManager(manager);
        tagsAdapter = new TagsRCAdapter(activity);
        mTagsRecyclerView.setAdapter(tagsAdapter);
        int space = DimensionUtils.getDimensionPixelSize(activity, R.dimen.activity_question_details_tags_item_space);
        mTagsRecyclerView.addItemDecoration(new BaseItemDecoration(space, true));
    }

    /**
     * Adapter for the topic tag row. Items are expected to be TopicItemBean, and a tap opens that
     * topic's detail page.
     */
    static class TagsRCAdapter extends BaseRCAdapter<TagsRCAdapter.RCViewHolder> {

        TagsRCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindHolder(RCViewHolder viewHolder, int position) {
            // The cast throws if the adapter was given items of another type.
            TopicItemBean item = (TopicItemBean) getItem(position);
            viewHolder.tagText.setText(item.topic_title);
            // The adapter itself is set as the tag's listener, and BaseRCAdapter passes that click
            // on to onChildClick.
            viewHolder.tagText.setOnClickListener(this);
        }

        @Override
        protected void onChildClick(RCViewHolder viewHolder, int position, View v) {
            TopicItemBean item = (TopicItemBean) getItem(position);
            CommunityServices.jumperApi
                    .toTopicDetails(item.topic_id)
                    .start(context);
        }

        @ContentLayout(R.layout.activity_question_details_tags_recycler_item)
        static class RCViewHolder extends BaseRCViewHolder {

            @BindView(R.id.tag_text)
            TextView tagText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
