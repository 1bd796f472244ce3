/*
 * Binds the views and colors that CommentDetailsActivity uses from an inflated view hierarchy, and
 * clears them again. The constructor looks up each view under source by id and assigns it straight
 * into the activity's fields. It then resolves two publish-text colors through the view's Context.
 * unbind() later nulls the view fields, and it works only once per binding because it drops its
 * own target reference first.
 */
package com.torsavio.marscommunity.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

/**
 * Holds the target activity from binding until unbind; the activity's view fields are valid only
 * in that window.
 */
public class CommentDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(); null marks the bindings as already cleared.
     */
    private CommentDetailsActivity target;

    /**
     * Each lookup throws IllegalStateException naming the quoted field if the id is absent from
     * source, and the typed lookups also fail when the view is not of the given class, so a layout
     * lacking any of these ids fails here rather than later with a null field.
     */
    @UiThread
    public CommentDetailsActivity_ViewBinding(CommentDetailsActivity mActivity, View source) {
        target = mActivity;
        mActivity.mBackImage = Utils.findRequiredViewAsType(source, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
        mActivity.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
        // mRootView and the last two views are bound as plain View, so no type check applies to
        // them.
        mActivity.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        mActivity.activityMessageAnswerDetailsAvatarImage = Utils.findRequiredViewAsType(source, R.id.activity_message_answer_details_avatar_image, "field 'activityMessageAnswerDetailsAvatarImage'", ImageView.class);
        mActivity.activityMessageAnswerDetailsContentText = Utils.findRequiredViewAsType(source, R.id.activity_message_answer_details_content_text, "field 'activityMessageAnswerDetailsContentText'", TextView.class);
        mActivity.mContent = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_content, "field 'mContent'", TextView.class);
        mActivity.fragmentMeUserBriefJumpIntoImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_brief_jump_into_image, "field 'fragmentMeUserBriefJumpIntoImage'", ImageView.class);
        mActivity.commonTitleBarActionText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_action_text, "field 'commonTitleBarActionText'", TextView.class);
        mActivity.itemFragmentMessageAvatar = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_avatar, "field 'itemFragmentMessageAvatar'", ImageView.class);
        mActivity.itemFragmentMessageNickName = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_nick_name, "field 'itemFragmentMessageNickName'", TextView.class);
        mActivity.itemFragmentMessageUpText = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_up_text, "field 'itemFragmentMessageUpText'", TextView.class);
        mActivity.itemFragmentMessageUpImage = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_up_image, "field 'itemFragmentMessageUpImage'", ImageView.class);
        mActivity.itemFragmentMessageTime = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_time, "field 'itemFragmentMessageTime'", TextView.class);
        mActivity.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'mCommentEdit'", EditText.class);
        mActivity.mPublishText = Utils.findRequiredViewAsType(source, R.id.publish_text, "field 'mPublishText'", TextView.class);
        mActivity.mComment = Utils.findRequiredViewAsType(source, R.id.item_fragment_message_comment, "field 'mComment'", TextView.class);
        mActivity.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
        mActivity.mAnswerDetailsRelative = Utils.findRequiredView(source, R.id.activity_answer_details_relative, "field 'mAnswerDetailsRelative'");
        mActivity.mAnswerDetailsUpLinear = Utils.findRequiredView(source, R.id.activity_message_answer_up_linear, "field 'mAnswerDetailsUpLinear'");

        // The colors are read from the source view's Context, so they resolve against that
        // context's theme and configuration; they are stored as plain ints that unbind() leaves in
        // place.
        Context context = source.getContext();
        mActivity.mPublishTextColor = ContextCompat.getColor(context, R.color.activity_comment_details_publish_text_color);
        mActivity.mPublishTextColorSelected = ContextCompat.getColor(context, R.color.activity_comment_details_publish_text_color_selected);
    }


    /**
     * Drops every view reference held by the activity; a second call throws because target is
     * already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        final CommentDetailsActivity mActivity = target;
        if (mActivity == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects any later call even
        // though the nulling comes after it.
        target = null;
        mActivity.mBackImage = null;
        mActivity.mTitleText = null;
        mActivity.mRootView = null;
        mActivity.activityMessageAnswerDetailsAvatarImage = null;
        mActivity.activityMessageAnswerDetailsContentText = null;

        mActivity.mContent = null;
        mActivity.fragmentMeUserBriefJumpIntoImage = null;
        mActivity.commonTitleBarActionText = null;
        mActivity.itemFragmentMessageAvatar = null;
        mActivity.itemFragmentMessageNickName = null;
        mActivity.itemFragmentMessageUpText = null;
        mActivity.itemFragmentMessageUpImage = null;
        mActivity.itemFragmentMessageTime = null;
        mActivity.mCommentEdit = null;
        mActivity.mPublishText = null;
        mActivity.mComment = null;
        mActivity.commentLayout = null;
        mActivity.mAnswerDetailsRelative = null;
        mActivity.mAnswerDetailsUpLinear = null;
    }
}
