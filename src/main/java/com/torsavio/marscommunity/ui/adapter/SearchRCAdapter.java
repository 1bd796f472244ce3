/*
 * Drives the mixed search result list: each item is mapped by its class to one of five holder
 * types (section title, see-more link, question, user, topic) and filled by the matching
 * bindHolder method. Clicks on views that were given this adapter as listener are handled in the
 * onChildClick method of the same holder type. See-more rows switch the SearchActivity tab,
 * question, user and topic rows open detail screens, and the follow labels send a request whose
 * success is announced as a FocusUserEvent or FocusTopicEvent on the event bus; the bean itself is
 * not edited here.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.search.SearchMoreData;
import com.torsavio.marscommunity.data.search.SearchQuestionItemBean;
import com.torsavio.marscommunity.data.search.SearchTitleData;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.data.search.SearchType;
import com.torsavio.marscommunity.data.search.SearchUserItemBean;
import com.torsavio.marscommunity.event.FocusTopicEvent;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.SearchActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseMultiRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

public class SearchRCAdapter extends BaseMultiRCAdapter {

    /**
     * Filled by SearchRCAdapter_ViewBinding from resources rather than from a view; used as the
     * rounding radius of topic pictures.
     */
    @BindDimen(R.dimen.fragment_search_recycler_item_topic_pic_bg_corners_radius)
    float mCornersRadius;

    /**
     * Pixel sizes handed to the image loader, computed once when the adapter is built: avatars
     * from 100 and topic pictures from 90 scaled units.
     */
    private int avatarSize = DimensionUtils.scaleToPixels(100.0F);
    private int topicImageSize = DimensionUtils.scaleToPixels(90.0F);

    public SearchRCAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClass(Object data, int position) {
        // Anything that is none of the first four classes, null included, goes to RCViewHolder5,
        // whose bind code casts the item to SearchTopicItemBean.
        if (data instanceof SearchTitleData) {
            return RCViewHolder1.class;
        } else if (data instanceof SearchMoreData) {
            return RCViewHolder2.class;
        } else if (data instanceof SearchQuestionItemBean) {
            return RCViewHolder3.class;
        } else if (data instanceof SearchUserItemBean) {
            return RCViewHolder4.class;
        } else {
            return RCViewHolder5.class;
        }
    }

    @Override
    protected void bindHolder1(BaseRCViewHolder baseViewHolder, int position) {
        RCViewHolder1 viewHolder = (RCViewHolder1) baseViewHolder;
        SearchTitleData data = (SearchTitleData) getItem(position);
        // Any type other than QUESTION or USER gets the topic heading.
        if (data.type == SearchType.QUESTION) {
            viewHolder.titleText.setText("问题");
        } else if (data.type == SearchType.USER) {
            viewHolder.titleText.setText("用户");
        } else {
            viewHolder.titleText.setText("话题");
        }
    }

    @Override
    protected void bindHolder2(BaseRCViewHolder baseViewHolder, int position) {
        RCViewHolder2 viewHolder = (RCViewHolder2) baseViewHolder;
        SearchMoreData data = (SearchMoreData) getItem(position);
        // INVISIBLE hides the divider but keeps its space, and it is hidden only under the
        // questions link; user and topic links show it.
        if (data.type == SearchType.QUESTION) {
            viewHolder.moreText.setText("查看更多问题");
            viewHolder.dividerLine.setVisibility(View.INVISIBLE);
        } else if (data.type == SearchType.USER) {
            viewHolder.moreText.setText("查看更多用户");
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreText.setText("查看更多话题");
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
        }
        // The adapter itself is the listener; clicks reach onChildClick2 for this position.
        viewHolder.moreText.setOnClickListener(this);
    }

    /**
     * Casts context to SearchActivity, so this adapter must be built with that activity as its
     * context. Tabs 1, 2 and 3 are used for question, user and topic sections.
     */
    @Override
    protected void onChildClick2(BaseRCViewHolder viewHolder, int position, View view) {
        SearchMoreData data = (SearchMoreData) getItem(position);
        if (data.type == SearchType.QUESTION) {
            ((SearchActivity) context).selectTab(1);
        } else if (data.type == SearchType.USER) {
            ((SearchActivity) context).selectTab(2);
        } else {
            ((SearchActivity) context).selectTab(3);
        }
    }

    @Override
    protected void bindHolder3(BaseRCViewHolder baseViewHolder, int position) {
        RCViewHolder3 viewHolder = (RCViewHolder3) baseViewHolder;
        SearchQuestionItemBean bean = (SearchQuestionItemBean) getItem(position);
        // The whole row is the click target, so a tap anywhere on a question row opens its details
        // through onChildClick3.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.titleText.setText(bean.name);
        // Focus count goes in first and agree count second, each passed through
        // FormatUtils.formatCount.
        viewHolder.infoText.setText(String.format("%s关注   ·   %s赞",
                FormatUtils.formatCount(bean.detail.focus_count),
                FormatUtils.formatCount(bean.detail.agree_count)));
    }

    @Override
    protected void onChildClick3(BaseRCViewHolder viewHolder, int position, View view) {
        SearchQuestionItemBean bean = (SearchQuestionItemBean) getItem(position);
        // The item is re-read by position at click time, so the question opened is whatever the
        // list holds at that position when tapped.
        CommunityServices.jumperApi.toQuestionDetails(bean.id).start(context);
    }

    @Override
    protected void bindHolder4(BaseRCViewHolder baseViewHolder, int position) {
        RCViewHolder4 viewHolder = (RCViewHolder4) baseViewHolder;

        SearchUserItemBean bean = (SearchUserItemBean) getItem(position);
        viewHolder.nameText.setText(bean.name);

        // All four views share this adapter as listener. onChildClick4 tells them apart by view
        // identity.
        viewHolder.userLayout.setOnClickListener(this);
        viewHolder.userHeadImage.setOnClickListener(this);
        viewHolder.focusText.setOnClickListener(this);
        viewHolder.focusedText.setOnClickListener(this);

        // No follow buttons on the signed-in user's own entry
        if (UserSession.getWeCenterUid() == bean.id && bean.id != 0) {
            // A zero id never takes this branch, so a row with id 0 falls through to the is_focus
            // checks below.
            viewHolder.focusText.setVisibility(View.INVISIBLE);
            viewHolder.focusedText.setVisibility(View.INVISIBLE);
        } else if (bean.is_focus == 0) {
            viewHolder.focusText.setVisibility(View.VISIBLE);
            viewHolder.focusedText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.focusText.setVisibility(View.INVISIBLE);
            viewHolder.focusedText.setVisibility(View.VISIBLE);
        }

        viewHolder.introText.setText(bean.detail.introduction);

        // The text is set first; an empty or null introduction then removes the view with GONE so
        // the row shrinks.
        if (TextUtils.isEmpty(bean.detail.introduction)) {
            viewHolder.introText.setVisibility(View.GONE);
        } else {
            viewHolder.introText.setVisibility(View.VISIBLE);
        }

        // User rows put fans_count where question rows put focus_count, in the same template.
        viewHolder.infoText.setText(String.format("%s关注   ·   %s赞",
                FormatUtils.formatCount(bean.detail.fans_count),
                FormatUtils.formatCount(bean.detail.agree_count)));

        ImageLoader.loadCircleImage(viewHolder.userHeadImage, bean.detail.avatar_file, avatarSize, 0);
    }

    @Override
    protected void onChildClick4(BaseRCViewHolder baseViewHolder, int position, View view) {
        RCViewHolder4 viewHolder = (RCViewHolder4) baseViewHolder;
        SearchUserItemBean bean = (SearchUserItemBean) getItem(position);
        // Views are compared by identity: avatar and layout open the author page, either follow
        // label toggles following, and any other view does nothing.
        if (view == viewHolder.userLayout || view == viewHolder.userHeadImage) {
            CommunityServices.jumperApi.toAuthorDetails(bean.id).start(context);
        } else if (view == viewHolder.focusText || view == viewHolder.focusedText) {
            toggleUserFocus(bean);
        }
    }

    /**
     * focusUser is called the same way for following and unfollowing; focused only records the
     * state at click time so success and failure can be reported against it. Example: is_focus 0
     * gives focused false, success posts FocusUserEvent(id, true), failure shows the follow-failed
     * text.
     */
    private void toggleUserFocus(final SearchUserItemBean bean) {
        if (bean.detail == null) {
            ToastUtils.show("数据为空");
            return;
        }
        // A signed-out user is sent to SMS login and no request is made.
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(context);
            return;
        }
        // id and focused are copied into locals before the asynchronous call, so the callback
        // reports the state seen at click time.
        final int id = bean.id;
        final boolean focused = bean.is_focus != 0;
        CommunityServices.api.focusUser(bean.id, data -> {
            // The session is logged out before the login screen opens, so that screen starts from
            // a signed-out state.
            if (data.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
            } else if (data.checkErrorCode()) {
                CommunityServices.eventBus.post(new FocusUserEvent(id, !focused));
            } else {
                // The failure text follows the state at click time: follow failed when it was not
                // followed, unfollow failed otherwise, each with the server's msg appended.
                if (!focused) {
                    ToastUtils.show("关注失败：" + data.msg);
                } else {
                    ToastUtils.show("取消关注失败：" + data.msg);
                }
            }
        });
    }



    @Override
    protected void bindHolder5(BaseRCViewHolder baseViewHolder, int position) {
        RCViewHolder5 viewHolder = (RCViewHolder5) baseViewHolder;
        SearchTopicItemBean bean = (SearchTopicItemBean) getItem(position);
        viewHolder.titleText.setText(bean.name);

        // Only the layout and the two labels get listeners; topicImage has none of its own.
        viewHolder.topicLayout.setOnClickListener(this);
        viewHolder.focusText.setOnClickListener(this);
        viewHolder.focusedText.setOnClickListener(this);

        // Unlike user rows, the hidden label uses GONE, so the visible one can take its space, and
        // topics have no own-entry case.
        if (bean.is_focus == 0) {
            viewHolder.focusText.setVisibility(View.VISIBLE);
            viewHolder.focusedText.setVisibility(View.GONE);
        } else {
            viewHolder.focusText.setVisibility(View.GONE);
            viewHolder.focusedText.setVisibility(View.VISIBLE);
        }

        viewHolder.infoText.setText(String.format("%s讨论",
                FormatUtils.formatCount(bean.detail.discuss_count)));

        // The picture is sized to a topicImageSize square and rounded by mCornersRadius, with the
        // topic background drawable passed as the last argument.
        ImageLoader.loadRoundedImage(viewHolder.topicImage, bean.detail.topic_pic,
                topicImageSize, topicImageSize, mCornersRadius,
                R.drawable.fragment_search_recycler_item_topic_pic_bg);
    }

    @Override
    protected void onChildClick5(BaseRCViewHolder baseViewHolder, int position, View view) {
        RCViewHolder5 viewHolder = (RCViewHolder5) baseViewHolder;
        SearchTopicItemBean bean = (SearchTopicItemBean) getItem(position);
        // Only the two follow labels are singled out; any other view with this listener, here
        // topicLayout, opens the topic details.
        if (view == viewHolder.focusText || view == viewHolder.focusedText) {
            toggleTopicFocus(bean);
        } else {
            CommunityServices.jumperApi.toTopicDetails(bean.id).start(context);
        }
    }

    /**
     * Same flow as toggleUserFocus, but calls focusTopicWithoutCheck and posts FocusTopicEvent.
     */
    private void toggleTopicFocus(final SearchTopicItemBean bean) {
        if (bean.detail == null) {
            ToastUtils.show("数据为空");
            return;
        }
        if (!UserSession.isLoggedIn()) {
            CommunityServices.jumperApi.toSmsLogin().start(context);
            return;
        }
        final int id = bean.id;
        final boolean focused = bean.is_focus != 0;
        CommunityServices.api.focusTopicWithoutCheck(bean.id, data -> {
            if (data.tokenError()) {
                ToastUtils.show("登录过期，请重新登录");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
            } else if (data.checkErrorCode()) {
                // Example: a topic with is_focus 3 counts as followed, so success posts
                // FocusTopicEvent(id, false).
                CommunityServices.eventBus.post(new FocusTopicEvent(id, !focused));
            } else {
                if (!focused) {
                    ToastUtils.show("关注失败：" + data.msg);
                } else {
                    ToastUtils.show("取消关注失败：" + data.msg);
                }
            }
        });
    }


    /**
     * Holder for section headings; title_text is its one bound view.
     */
    @ContentLayout(value = R.layout.fragment_search_recycler_item_title)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for see-more rows; only moreText takes clicks.
     */
    @ContentLayout(value = R.layout.fragment_search_recycler_item_more)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.more_text)
        TextView moreText;

        @BindView(R.id.divider_line)
        View dividerLine;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for question rows; the item view itself is the click target, so no layout field is
     * bound.
     */
    @ContentLayout(value = R.layout.fragment_search_questions_recycler_item)
    static class RCViewHolder3 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        @BindView(R.id.info_text)
        TextView infoText;

        public RCViewHolder3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for user rows; userLayout and userHeadImage both lead to the author page, the two
     * labels to follow toggling.
     */
    @ContentLayout(value = R.layout.fragment_search_users_recycler_item)
    static class RCViewHolder4 extends BaseRCViewHolder {

        @BindView(R.id.user_layout)
        View userLayout;

        @BindView(R.id.user_head_image)
        ImageView userHeadImage;

        @BindView(R.id.name_text)
        TextView nameText;

        @BindView(R.id.intro_text)
        TextView introText;

        @BindView(R.id.info_text)
        TextView infoText;

        @BindView(R.id.focus_text)
        TextView focusText;

        @BindView(R.id.focused_text)
        TextView focusedText;

        public RCViewHolder4(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for topic rows; it binds the same title_text and info_text ids as question rows but
     * from its own layout.
     */
    @ContentLayout(value = R.layout.fragment_search_topics_recycler_item)
    static class RCViewHolder5 extends BaseRCViewHolder {

        @BindView(R.id.topic_layout)
        View topicLayout;

        @BindView(R.id.topic_image)
        ImageView topicImage;

        @BindView(R.id.title_text)
        TextView titleText;

        @BindView(R.id.info_text)
        TextView infoText;

        @BindView(R.id.focus_text)
        TextView focusText;

        @BindView(R.id.focused_text)
        TextView focusedText;

        public RCViewHolder5(View itemView) {
            super(itemView);
        }
    }
}
