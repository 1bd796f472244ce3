/*
 * Renders a list of DynamicBean feed entries in a recycler adapter and routes taps on each row.
 * bindHolder reads associate_type, associate_action and topic_action from the bean and picks one
 * of five bind methods, each of which fills the same set of holder views. onChildClick runs the
 * same branching again to choose a destination page through CommunityServices.jumperApi. Taps on
 * the agree counter need a logged-in UserSession and go through toggleAgree, which sends a vote
 * and, on success, updates the bean and redraws the row if the holder still shows that bean. Image
 * sizes and the corner radius are read from dimension resources once, in the constructor.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.dynamic.DynamicBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;
import com.torsavio.marscommunity.view.DrawableTextView;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.util.List;

public class FragmentDynamicAdapter extends BaseRCAdapter<FragmentDynamicAdapter
        .DynamicViewHolder>{
    
    /**
     * Pixel size passed to loadCircleImage for user avatars in the head image.
     */
    private int headImageHeight;
    /**
     * imageWidth and imageHeight size the first answer image in the reply area, and cornerRadius
     * rounds its corners.
     */
    private int imageWidth;
    private int imageHeight;
    private float cornerRadius;
    
    /**
     * Resolves all dimensions once here so that each bind reuses the same values instead of
     * reading resources per row.
     */
    public FragmentDynamicAdapter(Context context) {
        super(context);
        cornerRadius = DimensionUtils.getDimensionFloat(context, R.dimen
                .common_corners_radius);
        imageWidth = DimensionUtils.getDimensionPixelSize(context, R
                .dimen.dynamic_image_width);
        imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen
                .dynamic_image_height);
        headImageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen
                .dynamic_head_image_height);
    }
    
    /**
     * Supplies the holder class to BaseRCAdapter. The row layout comes from the ContentLayout
     * annotation on DynamicViewHolder.
     */
    @Override
    protected Class getHolderClass() {
        return DynamicViewHolder.class;
    }
    
    @Override
    protected void bindHolder(DynamicViewHolder holder, int position) {
        // A null bean skips all content binding, but the bottom view and click listeners below are
        // still set.
        DynamicBean bean = (DynamicBean) getItem(position);
        if (bean != null) {
            int associate_type = bean.associate_type;
            int associate_action = bean.associate_action;
            boolean topic_action = bean.topic_action;
            // Type 1 handles actions 101 (question raised, with a topic or user variant), 201
            // (answer) and 105 (followed question). Type 2 handles only action 201. Any other
            // combination binds no content, so a recycled holder keeps whatever the previous row
            // set.
            if (associate_type == 1) {
                if (associate_action == 101) {
                    if (topic_action) {
                        bindTopicNewQuestion(holder, bean);
                    } else {
                        bindAskQuestion(holder, bean);
                    }
                }
                if (associate_action == 201) {
                    if (topic_action) {
                        bindTopicAnswer(holder, bean);
                    } else {
                        bindAnswerQuestion(holder, bean);
                    }
                }
                if (associate_action == 105) {
                    bindFollowQuestion(holder, bean);
                }
            }
            if (associate_type == 2) {
                if (associate_action == 201) {
                    if (topic_action) {
                        bindTopicAnswer(holder, bean);
                    } else {
                        bindAnswerQuestion(holder, bean);
                    }
                }
            }
        }
        // Only the last row hides bottomView. Every other row sets it visible again, because a
        // recycled holder may have been the last row before.
        if (position == getItemCount() - 1) {
            holder.bottomView.setVisibility(View.GONE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // The adapter itself listens on all three views. onChildClick tells them apart by
        // comparing the clicked view.
        holder.headImage.setOnClickListener(this);
        // These listener calls repeat on every bind, so each reused holder ends up with the
        // adapter as its listener whatever it showed before.
        holder.agreeText.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
    }
    
    @Override
    protected void onChildClick(DynamicViewHolder holder, int position, View
            view) {
        // Reads the bean again by position, so the branching below follows the same three fields
        // that bindHolder used for this row.
        DynamicBean bean = (DynamicBean) getItem(position);
        int associate_type = bean.associate_type;
        int associate_action = bean.associate_action;
        boolean topic_action = bean.topic_action;
        if (view == holder.headImage) {
            // The head image can open a topic or a user depending on the row variant, which
            // matches what bindHolder drew there.
            openAssociatedUser(bean, associate_type, associate_action, topic_action);
        } else if (view == holder.agreeText) {
            if (UserSession.isLoggedIn()) {
                // The one-element array carries the current agree state into toggleAgree. A value
                // of 1 means already agreed, so the tap turns it off and shows the plain icon; any
                // other value turns it on with the clicked icon.
                int[] integer = {bean.answer_info.is_agree};
                if (integer[0] == 1) {
                    toggleAgree(holder, bean, integer, 0, R.mipmap
                            .dynamic_agree_icon);
                } else {
                    toggleAgree(holder, bean, integer, 1, R.mipmap
                            .dynamic_agree_clicked_icon);
                }
            } else {
                // Without a session nothing is sent, and the SMS login screen opens instead.
                CommunityServices.jumperApi.toSmsLogin().start(context);
            }
            
        } else {
            // Every other view in the row, in practice the itemView, opens the detail page.
            openAssociatedDetail(bean, associate_type, associate_action, topic_action);
        }
    }
    
    /**
     * The parameter i is the state to apply on success (0 or 1), and dynamic_agree_icon is the
     * drawable matching that state. Nothing on the row changes until the server answers.
     */
    private void toggleAgree(DynamicViewHolder holder, DynamicBean bean, int[] integer, int i, int
            dynamic_agree_icon) {
        int answer_id = bean.answer_info.answer_id;
        // The vote request always carries the answer ID and the value 1. The direction of the
        // change comes only from i, which is applied locally after a successful reply.
        CommunityServices.api.voteAnswer(answer_id, 1, data -> {
            // On a token error the bean is left unchanged, the session is logged out and the SMS
            // login screen opens.
            if (data.tokenError()) {
                ToastUtils.show("\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                UserSession.logout();
                CommunityServices.jumperApi.toSmsLogin().start(context);
            } else {
                // The local state changes only when checkErrorCode() returns true; otherwise the
                // reply is ignored.
                if (data.checkErrorCode()) {
                    integer[0] = i;
                    bean.answer_info.is_agree = i;
                    if (i == 0) {
                        // The count is adjusted locally rather than read back from the reply. For
                        // example, agree_count 5 with is_agree 1 becomes 4 with is_agree 0.
                        bean.answer_info.agree_count--;
                    } else {
                        bean.answer_info.agree_count++;
                    }
                    // The holder may have been recycled for another row while the request was
                    // pending. The view is redrawn only if the holder still shows this same bean.
                    // The bean itself is already updated, so a later bind shows the new count
                    // anyway.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < getItemCount() && getItem(pos) == bean) {
                        holder.agreeText.setLeftDrawableRes(dynamic_agree_icon);
                        holder.agreeText.setText(String.valueOf(bean.answer_info.agree_count));
                    }
                }
            }
        });
    }
    
    /**
     * Chooses the detail page with the same branches as bindHolder. Topic variants open the first
     * topic. Action 101 and action 105 open the question. Action 201 opens the answer.
     */
    private void openAssociatedDetail(DynamicBean bean, int associate_type, int
            associate_action, boolean topic_action) {
        // Topic variants read topics.get(0), so they need at least one topic in question_info; an
        // empty list throws.
        if (associate_type == 1) {
            if (associate_action == 101) {//发起了问题
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int question_id = bean.question_info.question_id;
                    CommunityServices.jumperApi.toQuestionDetails(question_id).start(context);
                }
            }
            if (associate_action == 201) {//回答了问题
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int answer_id = bean.answer_info.answer_id;
                    CommunityServices.jumperApi.toAnswerDetails(answer_id).start(context);
                }
            }
            if (associate_action == 105) {//关注了问题
                int question_id = bean.question_info.question_id;
                CommunityServices.jumperApi.toQuestionDetails(question_id).start(context);
            }
        }
        if (associate_type == 2) {
            if (associate_action == 201) {//回答了问题
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int answer_id = bean.answer_info.answer_id;
                    CommunityServices.jumperApi.toAnswerDetails(answer_id).start(context);
                }
            }
        }
    }
    
    /**
     * Follows the same branches as bindHolder. Topic variants open the first topic, because the
     * head image shows that topic's picture. All other handled cases open the author page for
     * user_info.uid, and action 105 always opens the author page.
     */
    private void openAssociatedUser(DynamicBean bean, int associate_type, int
            associate_action, boolean topic_action) {
        if (associate_type == 1) {
            if (associate_action == 101) {
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int uid = bean.user_info.uid;
                    CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
                }
            }
            if (associate_action == 201) {
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int uid = bean.user_info.uid;
                    CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
                }
            }
            if (associate_action == 105) {
                int uid = bean.user_info.uid;
                CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
            }
        }
        if (associate_type == 2) {
            if (associate_action == 201) {
                if (topic_action) {
                    int topic_id = bean.question_info.topics.get(0).topic_id;
                    CommunityServices.jumperApi.toTopicDetails(topic_id).start(context);
                } else {
                    int uid = bean.user_info.uid;
                    CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
                }
            }
        }
    }
    
    /**
     * Row for a followed question: the user's round avatar, their nickname, a fixed label, the
     * time from bean.add_time, and the question text in bold. The reply area is hidden, and only
     * commentText is shown, holding the answer count.
     */
    private void bindFollowQuestion(DynamicViewHolder holder, DynamicBean bean) {
        String avatar_file = bean.user_info.avatar_file;
        ImageLoader.loadCircleImage(holder.headImage, avatar_file, headImageHeight, R.mipmap
                .default_user_head);
        String nick_name = bean.user_info.nick_name;
        holder.remindText.setText(nick_name);
        holder.desText.setText("关注了问题");
        String timeAgo = FormatUtils.formatTimeAgo(bean.add_time);
        holder.dateText.setText(timeAgo);
        String question_content = bean.question_info.question_content;
        // An empty or null question_content hides the text view, so an earlier row's content does
        // not show. The visibility is set in both branches because holders are reused.
        if (TextUtils.isEmpty(question_content)) {
            holder.dynamicText.setVisibility(View.GONE);
        } else {
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.dynamicText.setText(question_content);
            holder.dynamicText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        holder.replyLayout.setVisibility(View.GONE);
        String s = bean.question_info.answer_count + "回答";
        // All three footer views get an explicit visibility, since a recycled holder may come from
        // an answer row where agreeText and answerText were visible.
        holder.commentText.setVisibility(View.VISIBLE);
        holder.agreeText.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.commentText.setText(s);
    }
    
    /**
     * Row for a user's answer. The bold question text sits on top, with the answer text and first
     * image below, and a footer with agree and comment counts.
     */
    private void bindAnswerQuestion(DynamicViewHolder holder, DynamicBean bean) {
        String avatar_file = bean.user_info.avatar_file;
        ImageLoader.loadCircleImage(holder.headImage, avatar_file, headImageHeight, R.mipmap
                .default_user_head);
        String nick_name = bean.user_info.nick_name;
        holder.remindText.setText(nick_name);
        holder.desText.setText("回答了问题");
        String timeAgo = FormatUtils.formatTimeAgo(bean.add_time);
        holder.dateText.setText(timeAgo);
        String question_content = bean.question_info.question_content;
        if (TextUtils.isEmpty(question_content)) {
            holder.dynamicText.setVisibility(View.GONE);
        } else {
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.dynamicText.setText(question_content);
            holder.dynamicText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        String strip_answer_content = bean.answer_info.strip_answer_content;
        List<String> imgs = bean.answer_info.imgs;
        // Null and empty image lists are treated alike as having no image.
        boolean imgIsNULL = false;
        if (imgs == null || imgs.size() == 0) {
            imgIsNULL = true;
        }
        // The whole reply area is hidden only when there is neither answer text nor an image.
        // Otherwise each part is shown or hidden on its own.
        if (TextUtils.isEmpty(strip_answer_content) && imgIsNULL) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(strip_answer_content)) {
                holder.replyText.setVisibility(View.GONE);
            } else {
                // The answer text is prefixed with the answerer's nickname, so nick_name "Ann" and
                // content "Yes" show "Ann:Yes".
                holder.replyText.setText(nick_name+":"+strip_answer_content);
                holder.replyText.setVisibility(View.VISIBLE);
            }
            if (imgIsNULL) {
                holder.replyImage.setVisibility(View.GONE);
            } else {
                holder.replyImage.setVisibility(View.VISIBLE);
                // Only the first image of the list is shown, loaded at the fixed size and corner
                // radius from the constructor.
                ImageLoader.loadRoundedImage(holder.replyImage,imgs.get(0),imageWidth,imageHeight,cornerRadius,R
                        .mipmap.question_place_holder_image);
            }
        }
        // Answer rows swap the footer: commentText is hidden, and agreeText and answerText show
        // the agree and comment counts.
        holder.commentText.setVisibility(View.GONE);
        holder.agreeText.setVisibility(View.VISIBLE);
        holder.answerText.setVisibility(View.VISIBLE);
        int agree_count = bean.answer_info.agree_count;
        holder.agreeText.setText(String.valueOf(agree_count));
        int comment_count = bean.answer_info.comment_count;
        holder.answerText.setText(String.valueOf(comment_count));
        // The icon follows is_agree, using the same drawables that toggleAgree sets after a vote,
        // so a rebind and a live update look the same.
        if (bean.answer_info.is_agree == 1) {
            holder.agreeText.setLeftDrawableRes(R.mipmap.dynamic_agree_clicked_icon);
        } else {
            holder.agreeText.setLeftDrawableRes(R.mipmap.dynamic_agree_icon);
        }
    }
    
    /**
     * Row for a new answer in a topic. The head shows the first topic's picture and title instead
     * of a user, so topics must not be empty.
     */
    private void bindTopicAnswer(DynamicViewHolder holder, DynamicBean bean) {
        TopicItemBean topicItemBean = bean.question_info.topics.get(0);
        String pic_url = topicItemBean.pic_url;
        ImageLoader.loadImage(holder.headImage, pic_url, R.mipmap.topic_details_place_holder_image);
        String topic_title = topicItemBean.topic_title;
        holder.remindText.setText(topic_title);
        holder.desText.setText("话题新增了回答");
        // The time shown is answer_info.add_time here, unlike the other variants, which use
        // bean.add_time.
        String timeAgo = FormatUtils.formatTimeAgo(bean.answer_info.add_time);
        holder.dateText.setText(timeAgo);
        String question_content = bean.question_info.question_content;
        if (TextUtils.isEmpty(question_content)) {
            holder.dynamicText.setVisibility(View.GONE);
        } else {
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.dynamicText.setText(question_content);
            holder.dynamicText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        String strip_answer_content = bean.answer_info.strip_answer_content;
        List<String> imgs = bean.answer_info.imgs;
        boolean imgIsNULL = false;
        if (imgs == null || imgs.size() == 0) {
            imgIsNULL = true;
        }
        if (TextUtils.isEmpty(strip_answer_content) && imgIsNULL) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(strip_answer_content)) {
                holder.replyText.setVisibility(View.GONE);
            } else {
                // Unlike bindAnswerQuestion, the answer text is shown without a nickname prefix.
                holder.replyText.setText(strip_answer_content);
                holder.replyText.setVisibility(View.VISIBLE);
            }
            if (imgIsNULL) {
                holder.replyImage.setVisibility(View.GONE);
            } else {
                holder.replyImage.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(holder.replyImage,imgs.get(0),imageWidth,imageHeight,cornerRadius,R
                        .mipmap.question_place_holder_image);
            }
        }
        // The footer shows the question's answer count in commentText, and the agree and comment
        // counters stay hidden.
        String s = bean.question_info.answer_count + "回答";
        holder.commentText.setVisibility(View.VISIBLE);
        holder.agreeText.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.commentText.setText(s);
    }
    
    /**
     * Row for a question a user raised: avatar, nickname, fixed label, time and bold question
     * text, with no reply area.
     */
    private void bindAskQuestion(DynamicViewHolder holder, DynamicBean bean) {
        String avatar_file = bean.user_info.avatar_file;
        ImageLoader.loadCircleImage(holder.headImage, avatar_file, headImageHeight, R.mipmap
                .default_user_head);
        String nick_name = bean.user_info.nick_name;
        holder.remindText.setText(nick_name);
        holder.desText.setText("发起了问题");
        String timeAgo = FormatUtils.formatTimeAgo(bean.add_time);
        holder.dateText.setText(timeAgo);
        String question_content = bean.question_info.question_content;
        if (TextUtils.isEmpty(question_content)) {
            holder.dynamicText.setVisibility(View.GONE);
        } else {
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.dynamicText.setText(question_content);
            holder.dynamicText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        holder.replyLayout.setVisibility(View.GONE);
        // The count is followed by two spaces before the label, so answer_count 3 gives "3", two
        // spaces, then the label, whereas the follow and topic answer rows use no space.
        String s = bean.question_info.answer_count + "  回答";
        holder.commentText.setVisibility(View.VISIBLE);
        holder.agreeText.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.commentText.setText(s);
    }
    
    /**
     * Row for a new question in a topic. The head shows the first topic's picture and title, so
     * topics must hold at least one entry.
     */
    private void bindTopicNewQuestion(DynamicViewHolder holder, DynamicBean bean) {
        List<TopicItemBean> topics = bean.question_info.topics;
        String pic_url = bean.question_info.topics.get(0).pic_url;
        ImageLoader.loadImage(holder.headImage, pic_url, R.mipmap
                .topic_details_place_holder_image);
        String topic_title = topics.get(0).topic_title;
        holder.remindText.setText(topic_title);
        holder.desText.setText("话题有了新问题");
        String timeAgo = FormatUtils.formatTimeAgo(bean.add_time);
        holder.dateText.setText(timeAgo);
        String question_content = bean.question_info.question_content;
        if (TextUtils.isEmpty(question_content)) {
            holder.dynamicText.setVisibility(View.GONE);
        } else {
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.dynamicText.setText(question_content);
            holder.dynamicText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // There is no answer content for this variant, so the reply area is always hidden.
        holder.replyLayout.setVisibility(View.GONE);
        String s = bean.question_info.answer_count + "  回答";
        holder.commentText.setVisibility(View.VISIBLE);
        holder.agreeText.setVisibility(View.GONE);
        holder.answerText.setVisibility(View.GONE);
        holder.commentText.setText(s);
    }
    
    /**
     * Views of one feed row. The ContentLayout annotation names the row layout, and each BindView
     * field is filled by the generated DynamicViewHolder_ViewBinding.
     */
    @ContentLayout(R.layout.dynamic_list_item_view)
    static class DynamicViewHolder extends BaseRCViewHolder {
        @BindView(R.id.dynamic_list_item_head_image)
        ImageView headImage;
        @BindView(R.id.dynamic_list_item_remind_text)
        TextView remindText;
        @BindView(R.id.dynamic_list_item_des_text)
        TextView desText;
        @BindView(R.id.dynamic_list_item_date_text)
        TextView dateText;
        @BindView(R.id.dynamic_list_item_dynamic_text)
        TextView dynamicText;
        @BindView(R.id.dynamic_list_item_dynamic_reply_text)
        TextView replyText;
        @BindView(R.id.dynamic_list_item_dynamic_reply_image)
        ImageView replyImage;
        @BindView(R.id.dynamic_list_item_dynamic_reply_layout)
        LinearLayout replyLayout;
        @BindView(R.id.dynamic_list_item_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.dynamic_list_item_comment_text)
        TextView commentText;
        @BindView(R.id.dynamic_list_item_agree_text)
        DrawableTextView agreeText;
        @BindView(R.id.dynamic_list_item_answer_text)
        DrawableTextView answerText;
        /**
         * bottomView is shown on every row except the last.
         */
        @BindView(R.id.dynamic_list_item_bottom_view)
        View bottomView;
        public DynamicViewHolder(View itemView) {
            super(itemView);
        }
    }
}
