/*
 * Lists either topics or users in one shared row layout, chosen by the contentType string given to
 * the constructor. "type_topic" means the items are TopicItemBean, and any other value means
 * FollowFansInfoBean. bindHolder fills the row for that kind and makes the adapter the click
 * listener of both the follow button and the whole row. onChildClick then either opens the item's
 * detail screen or, for a logged-in user, calls toggleFollow. toggleFollow calls the focus API; on
 * success it flips the bean's follow flag and restyles the button, or redraws the list when the
 * holder has moved to another row.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.user_center.FollowFansInfoBean;
import com.torsavio.marscommunity.event.FocusUserEvent;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.ImageLoader;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.net.Checkable;

public class MyFollowFansTopicAdapter extends BaseRCAdapter<MyFollowFansTopicAdapter.MyFollowFansTopicHolder>{

    /**
     * Fixed at construction and compared with "type_topic" in every bind, click and toggle. It
     * must be non-null and must match the item type the list holds.
     */
    public String contentType;
    /**
     * Read once from dimension resources. cornerRadius rounds topic pictures; imageSize is the
     * pixel side used for both topic pictures and user avatars.
     */
    private float cornerRadius;
    private int imageSize;

    public MyFollowFansTopicAdapter(Context context,String type) {
        super(context);
        this.contentType = type;
        cornerRadius = DimensionUtils.getDimensionFloat(context, R.dimen.common_corners_radius);
        imageSize = DimensionUtils.getDimensionPixelSize(context, R.dimen.image_size);
    }

    @Override
    protected Class getHolderClass() {
        return MyFollowFansTopicAdapter.MyFollowFansTopicHolder.class;
    }

    @Override
    protected void bindHolder(MyFollowFansTopicHolder holder, int position) {
        //类型topic
        if (contentType.equals("type_topic")) {
            // The item type is decided by contentType alone, never by inspecting the item.
            bindTopicItem(holder, position);
        } else {
            //类型fans or follow
            bindUserItem(holder, position);
        }
        // Listeners are set again on every bind. onChildClick tells the two views apart by
        // comparing v with the button.
        holder.followFansProblemFollowButton.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
    }

    private void bindUserItem(MyFollowFansTopicHolder holder, int position) {
        FollowFansInfoBean infoBean = (FollowFansInfoBean) getItem(position);
        if (infoBean != null) {
            //头像
            ImageLoader.loadCircleImage(holder.followFansProblemAvatarImage, infoBean.avatar_file, imageSize, R.mipmap.default_user_head);
            //昵称
            holder.followFansProblemNickText.setText(infoBean.nick_name);
            //粗体
            holder.followFansProblemNickText.setTypeface(Typeface.DEFAULT_BOLD);
            //详细信息
            String briefString = infoBean.introduction;
            // A null or empty introduction gets a fixed placeholder line instead of being hidden.
            if (TextUtils.isEmpty(briefString)) {
                holder.followFansProblemBriefText.setText("我是部落新人请多指教~");
            } else {
                holder.followFansProblemBriefText.setVisibility(View.VISIBLE);
                holder.followFansProblemBriefText.setText(briefString);
            }
            //自己和自己无需关注
            if (infoBean.uid == UserSession.getWeCenterUid()) {
                // A row whose uid equals UserSession.getWeCenterUid() loses the follow button. The
                // other branch restores it, since a reused holder may have hidden it.
                holder.followFansProblemFollowButton.setVisibility(View.GONE);
            } else {
                holder.followFansProblemFollowButton.setVisibility(View.VISIBLE);
            }
            //关注显示
            if (infoBean.is_focus == 1) {
                // Only is_focus 1 gets the followed style; 0 or any other value gets the follow
                // style.
                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
                holder.followFansProblemFollowButton.setText("已关注");
                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
                holder.followFansProblemFollowButton.setText("关注");
                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

    private void bindTopicItem(MyFollowFansTopicHolder holder, int position) {
        TopicItemBean topicItemBean = (TopicItemBean) getItem(position);
        // Topic pictures load as imageSize-square rounded images with cornerRadius, falling back
        // to a placeholder image.
        if (topicItemBean != null) {
            //头像
            ImageLoader.loadRoundedImage( holder.followFansProblemAvatarImage,
                    topicItemBean.topic_pic,imageSize,imageSize, cornerRadius, R.mipmap.topic_details_place_holder_image);
            //标题
            holder.followFansProblemNickText.setText(topicItemBean.topic_title);
            holder.followFansProblemNickText.setTypeface(Typeface.DEFAULT_BOLD);
            //描述
            String topic_description = topicItemBean.topic_description;
            // Unlike user rows, a missing description hides the line rather than showing
            // placeholder text.
            if (TextUtils.isEmpty(topic_description)) {
                holder.followFansProblemBriefText.setVisibility(View.GONE);
            } else {
                holder.followFansProblemBriefText.setVisibility(View.VISIBLE);
                holder.followFansProblemBriefText.setText(topic_description);
            }
            //关注显示
            if (topicItemBean.has_focus) {
                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
                holder.followFansProblemFollowButton.setText("已关注");
                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
                holder.followFansProblemFollowButton.setText("关注");
                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#222222"));
            }
        }
    }

    @Override
    protected void onChildClick(MyFollowFansTopicHolder holder, int position, View v) {
        // Following needs a session, so a tap on the button while logged out opens SMS login
        // instead. Any other view registered in bindHolder, which is the row itself, opens the
        // detail screen.
        if (v == holder.followFansProblemFollowButton) {
            if (UserSession.isLoggedIn()) {
                toggleFollow(holder, position);
            } else {
                CommunityServices.jumperApi.toSmsLogin().start(context);
            }
        } else {
            openItemDetail(position);
        }
    }

    /**
     * Casts the item according to contentType and starts the detail screen for its topic_id or
     * uid. The item at position must be present.
     */
    private void openItemDetail(int position) {
        //类型topic
        if (contentType.equals("type_topic")) {
            TopicItemBean topicItemBean = (TopicItemBean) getItem(position);
            int topicId = topicItemBean.topic_id;
            CommunityServices.jumperApi.toTopicDetails(topicId).start(context);
        } else {
            //类型fans or follow
            FollowFansInfoBean itemBean = (FollowFansInfoBean) getItem(position);
            int uid = itemBean.uid;
            CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
        }

    }

    /**
     * The bean's follow flag, read before the request, decides which way the callback flips it.
     * Bean and button change only after the server reports success; on failure result.msg is shown
     * and nothing else changes.
     */
    private void toggleFollow(MyFollowFansTopicHolder holder, int position) {
        //类型topic
        if (contentType.equals("type_topic")) {
            TopicItemBean topicItemBean = (TopicItemBean) getItem(position);
            int topicId = topicItemBean.topic_id;
            // One-element array, so the lambda can both read and update the flag it captured; the
            // bean's has_focus is updated alongside it.
            boolean[] isFollowed = {topicItemBean.has_focus};
            // focusTopic receives context cast to Checkable, so the adapter must be built with a
            // context implementing it.
            CommunityServices.api.focusTopic(topicId,(Checkable) context,result -> {
                if (result.checkErrorCode()) {
                    // The holder may show another row by now: then its button is left alone, and
                    // the rows are drawn again from their beans, which hold the new state.
                    boolean shown = getItem(holder.getAdapterPosition()) == topicItemBean;
                    // Example: if has_focus was true, the button returns to the follow style and
                    // has_focus becomes false; if it was false, the button shows the followed
                    // style and has_focus becomes true.
                    if (isFollowed[0]) {
                        if (shown) {
                            holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
                            holder.followFansProblemFollowButton.setText("关注");
                            holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#222222"));
                        }
                        isFollowed[0] = false;
                        topicItemBean.has_focus = false;
                    } else {
                        if (shown) {
                            holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
                            holder.followFansProblemFollowButton.setText("已关注");
                            holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#999999"));
                        }
                        isFollowed[0] = true;
                        topicItemBean.has_focus = true;
                    }
                    if (!shown) {
                        notifyDataSetChanged();
                    }
                } else {
                    // Failure leaves the bean and button as they were and only shows the server's
                    // message.
                    ToastUtils.show(result.msg);
                }
            });
        } else {
            //类型fans or follow
            FollowFansInfoBean itemBean = (FollowFansInfoBean) getItem(position);
            int uid = itemBean.uid;
            // Captured before the request: is_focus 0 counts as not followed, and any other value
            // counts as followed.
            boolean followed = itemBean.is_focus == 0 ? false : true;
            CommunityServices.api.focusUser(uid, result -> {
                // A token error ends the session (toast, logout, SMS login) and skips the rest,
                // but only while the BaseActivity is still valid. If the activity is no longer
                // valid, the result falls through to the checks below. context must be a
                // BaseActivity for these casts.
                if (result.tokenError() && ((BaseActivity) context).isValid()) {
                    ToastUtils.show("登录过期，请重新登录");
                    UserSession.logout();
                    CommunityServices.jumperApi.toSmsLogin().start(context);
                    return;
                }
                if (result.checkErrorCode()) {
                    // The button and the bean change only while the activity is still valid, the
                    // button only while its holder still shows this row (as for topics above).
                    if (((BaseActivity) context).isValid()) {
                        boolean shown = getItem(holder.getAdapterPosition()) == itemBean;
                        if (followed) {
                            if (shown) {
                                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_follow_text_bg);
                                holder.followFansProblemFollowButton.setText("关注");
                                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#222222"));
                            }
                            itemBean.is_focus = 0;
                        } else {
                            if (shown) {
                                holder.followFansProblemFollowButton.setBackgroundResource(R.drawable.activity_answer_details_answerer_followed_text_bg);
                                holder.followFansProblemFollowButton.setText("已关注");
                                holder.followFansProblemFollowButton.setTextColor(Color.parseColor("#999999"));
                            }
                            itemBean.is_focus = 1;
                        }
                        if (!shown) {
                            notifyDataSetChanged();
                        }
                    }
                    // Posted on every successful call, even when the activity is no longer valid
                    // and nothing was redrawn. It carries the uid and the new state !followed, so
                    // following someone sends true.
                    CommunityServices.eventBus.post(new FocusUserEvent(uid, !followed));
                } else {
                    ToastUtils.show(result.msg);
                }
            });
        }

    }

    /**
     * One holder serves both topic and user rows. Its fields are filled by
     * MyFollowFansTopicAdapter$MyFollowFansTopicHolder_ViewBinding.
     */
    @ContentLayout(R.layout.my_follow_fans_topic_list_item)
    static class MyFollowFansTopicHolder extends BaseRCViewHolder {
        @BindView(R.id.follow_fans_problem_avatar_image)
        ImageView followFansProblemAvatarImage;
        @BindView(R.id.follow_fans_problem_nick_text)
        TextView followFansProblemNickText;
        @BindView(R.id.follow_fans_problem_brief_text)
        TextView followFansProblemBriefText;
        @BindView(R.id.follow_fans_problem_follow_button)
        TextView followFansProblemFollowButton;
        @BindView(R.id.follow_fans_problem_root_layout)
        RelativeLayout followFansProblemRootLayout;

        public MyFollowFansTopicHolder(View v) {
            super(v);
        }
    }
}
