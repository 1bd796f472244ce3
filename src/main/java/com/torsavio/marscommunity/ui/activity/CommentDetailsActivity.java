/*
 * Shows one message about a comment, read from the "data" parcelable extra. The top of the screen
 * holds a summary of the parent answer; below it are the comment's author, time, like count and
 * text, and for some action types the top comment it replies to. Users can like or unlike the
 * comment, open the author or the answer, and post a reply. Confirmed results update the shared
 * message field and are posted on the event bus. initViews wires listeners, and initData fills the
 * views; every handler reads message.
 */
package com.torsavio.marscommunity.ui.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.PublishResultBean;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.event.AddCommentEvent;
import com.torsavio.marscommunity.event.ThumbUpCommentEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.DisplayUtils;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.text.MessageFormat;

/**
 * 回复详情页面
 */
@ContentLayout(R.layout.activity_comment_details)
public class CommentDetailsActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{

	@BindView(R.id.root_view)
	View mRootView;
	@BindView(R.id.comment_layout)
	RelativeLayout commentLayout;
	@BindView(R.id.item_fragment_message_avatar)
	ImageView itemFragmentMessageAvatar;
	@BindView(R.id.item_fragment_message_nick_name)
	TextView itemFragmentMessageNickName;
	@BindView(R.id.item_fragment_message_time)
	TextView itemFragmentMessageTime;
	@BindView(R.id.item_fragment_message_up_image)
	ImageView itemFragmentMessageUpImage;
	@BindView(R.id.item_fragment_message_up_text)
	TextView itemFragmentMessageUpText;
	@BindView(R.id.activity_message_answer_up_linear)
	View mAnswerDetailsUpLinear;
	@BindView(R.id.item_fragment_message_content)
	TextView mContent;
	@BindView(R.id.item_fragment_message_comment)
	TextView mComment;
	@BindView(R.id.activity_answer_details_relative)
	View mAnswerDetailsRelative;
	@BindView(R.id.activity_message_answer_details_avatar_image)
	ImageView activityMessageAnswerDetailsAvatarImage;
	@BindView(R.id.activity_message_answer_details_content_text)
	TextView activityMessageAnswerDetailsContentText;
	@BindView(R.id.comment_edit)
	EditText mCommentEdit;

	@BindView(R.id.common_title_bar_action_text)
	TextView commonTitleBarActionText;

	@BindView(R.id.fragment_me_user_brief_jump_into_image)
	ImageView fragmentMeUserBriefJumpIntoImage;

	@BindView(R.id.common_title_bar_back_image)
	ImageView mBackImage;
	@BindView(R.id.common_title_bar_title_text)
	TextView mTitleText;
	@BindView(R.id.publish_text)  // 发布
	TextView mPublishText;

	@BindColor(R.color.activity_comment_details_publish_text_color)
	int mPublishTextColor;

	@BindColor(R.color.activity_comment_details_publish_text_color_selected)
	int mPublishTextColorSelected;

	private MessageBean message;
	private Animation upAnimation;

	/**
	 * Sizes are scaled from design units when the activity is constructed: 126 for the answer
	 * thumbnail and 66 for the avatar.
	 */
	int answerImageSize = DimensionUtils.scaleToPixels(126.0F);
	int avatarSize = DimensionUtils.scaleToPixels(66.0F);

	@Override
	protected void initViews()
	{
		// Pads the root by the status bar height so the content starts below it.
		mRootView.setPadding(0,DisplayUtils.getStatusBarHeight(context),0,0);
		mPublishText.setOnClickListener(view->{
			onPublishClick(view);
		});
		mAnswerDetailsRelative.setOnClickListener(view->{
			onAnswerClick(view);
		});
		mAnswerDetailsUpLinear.setOnClickListener(view->{
			onThumbUpClick(view);
		});
		itemFragmentMessageAvatar.setOnClickListener(view->{
			onAvatarClick(view);
		});
		mBackImage.setOnClickListener(this);
		// The activity is its own TextWatcher; afterTextChanged recolors the publish button
		// whenever the input becomes empty or non-empty.
		mCommentEdit.addTextChangedListener(this);
		// The same animation instance is reused for every successful vote.
		upAnimation = AnimationUtils.loadAnimation(this, R.anim.up_amplification);
		mTitleText.setText("详情");
	}


	private void onAvatarClick(View view)
	{
		if(ClickUtils.isFastClick(view)){
			return;
		}
		// With no comment_info, a tap on the avatar does nothing.
		if(message.comment_info != null) {
			jumperApi.toAuthorDetails(message.comment_info.user_info.uid).start(context);
		}
	}

	private void onAnswerClick(View view)
	{
		if(ClickUtils.isFastClick(view)){
			return;
		}
		if(message == null || message.answer_info == null){
			return ;
		}
		jumperApi.toAnswerDetails(message.answer_info.answer_id).start(context);
	}

	private void onThumbUpClick(View view)
	{
		if(ClickUtils.isFastClick(view)){
			return;
		}
		if (message.comment_info == null) {
			return;
		}

		// A comment_id of 0 is treated as bad data, and no request is sent.
		if(message.comment_info.comment_id==0){
			ToastUtils.show("数据异常");
			return;
		}
		if(!UserSession.isLoggedIn()){
			jumperApi.toSmsLogin().start(context);//未登录去登录
			return ;
		}

		int commentId = message.comment_info.comment_id;
		// The vote toggles. is_agree 0 sends +1 (like), and any other value sends -1 (unlike). For
		// example, is_agree 1 with agree_count 5 sends -1; on success is_agree becomes 0 and the
		// count shows 4.
		final int voteVal;
		if (message.comment_info.is_agree == 0)
		{
			voteVal = 1;
		}
		else
		{
			voteVal = -1;
		}
		// A missing answer or question is sent as 0 in the event.
		int answerId = message.answer_info != null ? message.answer_info.answer_id : 0;
		int questionId = message.question_info != null ? message.question_info.question_id : 0;
		api.voteComment(commentId, voteVal, data -> {
			// An expired token logs the user out and opens SMS login, leaving the like state
			// unchanged.
			if (data.tokenError())
			{
				ToastUtils.show("登录过期，请重新登录");
				UserSession.logout();
				jumperApi.toSmsLogin().start(context);
			}
			else if(data.checkErrorCode()){
				// Local state changes only after the server accepts the vote, and the count is
				// adjusted by one locally rather than fetched again.
				message.comment_info.is_agree = message.comment_info.is_agree == 0 ? 1 : 0;
				itemFragmentMessageUpImage.setAnimation(upAnimation);
				upAnimation.start();
				if(message.comment_info.is_agree == 0) {//取消点赞 点赞数 -1
					message.comment_info.agree_count = message.comment_info.agree_count - 1;
					// 显示UI：未顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumb_icon);
					itemFragmentMessageUpText.setText("" + message.comment_info.agree_count);
				}else {//点赞 点赞数 +1
					message.comment_info.agree_count = message.comment_info.agree_count + 1;
					// 显示UI：已顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumbed_icon);
					itemFragmentMessageUpText.setText("" + message.comment_info.agree_count);
				}
				// The event carries true for a like and false for an unlike.
				eventBus
						.post(new ThumbUpCommentEvent(commentId, answerId, questionId, voteVal == 1 ? true : false));
			}else {
				// The failure toast wording follows the vote direction that was sent.
				if(voteVal==1)
					ToastUtils.show("点赞失败："+data.msg);
				else
					ToastUtils.show("取消点赞失败："+data.msg);
			}
		});
	}


	private void onPublishClick(View view){
		if(ClickUtils.isFastClick(view))
			return;
		if(isFailedShown())
			return;
		Editable text = mCommentEdit.getText();
		// Empty input returns silently without a toast.
		if (TextUtils.isEmpty(text)){
			return ;
		}
		if(message.comment_info == null){
			return;
		}
		if(!UserSession.isLoggedIn()){
			jumperApi.toSmsLogin().start(context);//未登录去登录
			return ;
		}
		int answerId = message.answer_info != null ? message.answer_info.answer_id : 0;
		int questionId = message.question_info != null ? message.question_info.question_id : 0;
		String content = text.toString();
		// The reply is addressed to the current comment, whose id is sent as a string.
		String commentID = null;
		if(message !=null)
			commentID = Integer.toString(message.comment_info.comment_id);
		api.addComment(answerId, commentID, content , this, data -> {
			if(data.tokenError()){
				ToastUtils.show("登录过期，请重新登录");
				UserSession.logout();
				jumperApi.toSmsLogin().start(context);//未登录去登录
				return ;
			}
			// A reply counts as posted only when check passes and the returned comment_id is
			// non-zero. Code 1 without an id is shown as awaiting review; any other code shows the
			// server's msg.
			if(!data.check() || ((PublishResultBean) data.data).comment_id == 0){
				if(data.checkErrorCode()){//需要审核
					ToastUtils.show("评论待审核");
				}else{
					ToastUtils.show(data.msg);
				}
				return;
			}
			ToastUtils.show("评论成功");
			// The event carries the new comment id, the answer and question ids, the text and
			// comment_info.to_user.
			eventBus.post(new AddCommentEvent(((PublishResultBean) data.data).comment_id,answerId,questionId,content,message.comment_info.to_user));
		});
		// The input is cleared and the keyboard hidden right after sending, before any reply
		// arrives, so the text is gone even if the request fails.
		mCommentEdit.setText("");
		hideKeyboard();
	}

	@Override
	protected void initData()
	{
		// Any exception while filling views, such as a null nested field, shows a generic error
		// toast and leaves the remaining views as they were.
		try
		{
			message = getIntent().getParcelableExtra("data");
			// Without a message, every view keeps its layout defaults.
			if(message==null)
				return;
			String userName = "";
			if(message.answer_info != null && message.answer_info.user_info != null)
			{
				// The answer line reads "nick : content"; for example, nick "Ann" and content "Hi"
				// give "Ann : Hi".
				userName = message.answer_info.user_info.nick_name.concat(" : ");
			}
			String mContentString = userName ;
			if(message.answer_info != null)
			{
				mContentString = mContentString.concat(message.answer_info.strip_answer_content);
			}

			activityMessageAnswerDetailsContentText.setText(mContentString);
			// Only the first image is shown, as a rounded thumbnail with its corner radius scaled
			// from 10. With no images, the thumbnail is hidden.
			if(message.answer_info != null && message.answer_info.imgs != null && message.answer_info.imgs.size() > 0) {
				ImageLoader.loadRoundedImage(activityMessageAnswerDetailsAvatarImage, message.answer_info.imgs.get(0), answerImageSize, answerImageSize, DimensionUtils.scaleToPixels(10.0F), 0);
			}else{
				activityMessageAnswerDetailsAvatarImage.setVisibility(View.GONE);
			}
			// 判断消息的类型 ActionType
			if (message.action_type == 105
					|| message.action_type == 116) {
				ImageLoader.loadCircleImage(itemFragmentMessageAvatar, message.comment_info.user_info.avatar_file,avatarSize, R.mipmap.default_user_head);
				itemFragmentMessageNickName.setText(message.comment_info.user_info.nick_name);
				itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(message.add_time));
				itemFragmentMessageUpText.setText(""+message.comment_info.agree_count);
				if (message.comment_info.is_agree == 0) {
					// 显示UI：未顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumb_icon);
				} else {
					// 显示UI：已顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumbed_icon);
				}
				mContent.setText(message.comment_info.content);

				if(message.action_type == 105)
				{
					mComment.setVisibility(View.GONE);

				}else{

					mComment.setVisibility(View.VISIBLE);
					// The quoted text reads "@nick : content". Both spans cover the "@" plus the
					// nick, so for nick "Bo" they cover characters 0 to 2, "@Bo".
					SpannableString spannableString = new SpannableString("@"+message.top_comment_info.user_info.nick_name+" : "+message.top_comment_info.content);

					// LinkMovementMethod lets the clickable span receive taps.
					mComment.setMovementMethod(LinkMovementMethod.getInstance());
					// A uid of 0 makes the span ignore taps.
					spannableString.setSpan(new UserProfileSpan(message.top_comment_info != null && message.top_comment_info.user_info != null ? message.top_comment_info.user_info.uid : 0), 0, message.top_comment_info.user_info.nick_name.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.item_fragment_message_nick_name_color)),0, message.top_comment_info.user_info.nick_name.length()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mComment.getPaint().setFlags(0);
					mComment.setText(spannableString);

				}

			}else if (message.action_type == 112) {

				ImageLoader.loadCircleImage(itemFragmentMessageAvatar, message.comment_info.user_info.avatar_file,avatarSize, R.mipmap.default_user_head);
				itemFragmentMessageNickName.setText(message.comment_info.user_info.nick_name);
				itemFragmentMessageTime.setText(FormatUtils.formatTimeAgo(message.add_time));
				itemFragmentMessageUpText.setText(""+message.comment_info.agree_count);
				if (message.comment_info.is_agree == 0) {
					// 显示UI：未顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumb_icon);
				} else {
					// 显示UI：已顶状态
					itemFragmentMessageUpImage.setImageResource(R.mipmap.activity_answer_details_item_small_thumbed_icon);
				}
				mContent.setText(message.comment_info.content);
				mComment.setVisibility(View.GONE);

			}
			// The input hint names the comment author being replied to.
			mCommentEdit.setHint(MessageFormat.format("回复{0}:", message.comment_info.user_info.nick_name));
		}catch (Exception e){
			ToastUtils.show(context.getString(R.string.error_data_toast));
		}
	}
	/**
	 * Colors a nick name in the message nick color without an underline, and opens that author's
	 * page on tap when the id is non-zero.
	 */
	class UserProfileSpan extends ClickableSpan {

		int userId;

		public UserProfileSpan(int userId)
		{
			this.userId = userId;
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			ds.setColor(getResources().getColor(R.color.item_fragment_message_nick_name_color));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget)
		{
			if(userId != 0)
			{
				jumperApi.toAuthorDetails(userId).start(context);

			}
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener; tapping it finishes the activity.
		if(v==mBackImage){
			finish();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The publish button shows its normal color while the input is empty and its selected
		// color once text is entered.
		if(TextUtils.isEmpty(s)){
			mPublishText.setTextColor(mPublishTextColor);
		}else{
			mPublishText.setTextColor(mPublishTextColorSelected);
		}
	}

	@Override
	protected String getPageName()
	{
		return "CommentDetailsActivity";
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}



	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
