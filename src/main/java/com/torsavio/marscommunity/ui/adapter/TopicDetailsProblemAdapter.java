/*
 * Shows question items as rows: avatar, bold nickname, optional bold question text, at most one
 * picture, and a line with the publish time and answer count. The adapter registers itself as
 * click listener on the avatar and on the whole row, and onChildClick tells them apart by
 * comparing the clicked view with the avatar, opening either the author's page or the question's
 * page. Image sizes and the corner radius are read from dimension resources once, in the
 * constructor, and reused on every bind.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.FormatUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.annotation.ContentLayout;

import java.util.List;

public class TopicDetailsProblemAdapter extends BaseRCAdapter<TopicDetailsProblemAdapter.ProblemViewHolder> {

	/**
	 * Target size in pixels for the circular avatar; imageWidth, imageHeight and cornersRadius set
	 * the rounded box for the content picture.
	 */
	private int headImageSize;
	private int imageWidth;
	private int imageHeight;
	private float cornersRadius;

	public TopicDetailsProblemAdapter(Context ctx) {
		super(ctx);
		final Context context = ctx;
		cornersRadius = DimensionUtils.getDimensionFloat(context, R.dimen.common_corners_radius);
		imageWidth = DimensionUtils.getDimensionPixelSize(context, R.dimen.topic_details_image_width);
		imageHeight = DimensionUtils.getDimensionPixelSize(context, R.dimen.topic_details_image_height);
		headImageSize = DimensionUtils.getDimensionPixelSize(context, R.dimen.topic_details_head_image_size);
	}


	@Override
	protected Class getHolderClass() {
		return ProblemViewHolder.class;
	}

	@Override
	protected void bindHolder(ProblemViewHolder holder, int pos) {
		// Data is filled before the listeners are set, and both are redone on every bind because a
		// holder can later be bound to a different row.
		bindData(holder, pos);
		holder.topicProblemHeadImage.setOnClickListener(this);
		holder.itemView.setOnClickListener(this);
	}

	private void bindData(ProblemViewHolder holder, int pos) {
		// Each item must be a QuestionItemBean with a non-null user_info, or the cast or the field
		// reads throw.
		QuestionItemBean questionItemBean = (QuestionItemBean) getItem(pos);
		String avatarFile = questionItemBean.user_info.avatar_file;
		ImageLoader.loadCircleImage(holder.topicProblemHeadImage, avatarFile, headImageSize, R.mipmap.default_user_head);

		String nickName = questionItemBean.user_info.nick_name;
		holder.topicProblemNickText.setText(nickName);
		holder.topicProblemNickText.setTypeface(Typeface.DEFAULT_BOLD);

		String questionContent = questionItemBean.question_content;

		// Null and empty text both hide the view; visibility is set in both branches so that a
		// reused holder does not keep the state of its previous row.
		if (TextUtils.isEmpty(questionContent)) {
			holder.topicProblemContentText.setVisibility(View.GONE);
		} else {
			holder.topicProblemContentText.setVisibility(View.VISIBLE);
			holder.topicProblemContentText.setText(questionContent);
			holder.topicProblemContentText.setTypeface(Typeface.DEFAULT_BOLD);
		}

		List<String> imgList = questionItemBean.imgs;

		// Only the first picture is shown: a question with three images displays imgs.get(0), and
		// a null or empty list hides the image view.
		if (imgList == null || imgList.size() == 0) {
			holder.topicProblemContentImage.setVisibility(View.GONE);
		} else {
			String imgs = imgList.get(0);
			holder.topicProblemContentImage.setVisibility(View.VISIBLE);
			ImageLoader.loadRoundedImage(holder.topicProblemContentImage, imgs,
					imageWidth, imageHeight, cornersRadius, R.mipmap.question_place_holder_image);
		}

		int addTime = questionItemBean.add_time;
		int answerCount = questionItemBean.answer_count;
		String timeAgo = FormatUtils.formatTimeAgo(addTime);
		// With answer_count 3, the line ends in "  ·  3个回答", after the prefix and FormatUtils'
		// relative time for add_time.
		holder.topicProblemContentPublishTime.setText("发布于" + timeAgo + "  ·  " + answerCount + "个回答");
	}

	@Override
	protected void onChildClick(ProblemViewHolder holder, int pos, View v) {

		final QuestionItemBean questionItemBean = (QuestionItemBean) getItem(pos);
		// A click on the avatar opens the poster's author page by uid; any other registered view,
		// here the row itself, opens the question by question_id.
		if (v == holder.topicProblemHeadImage) {
			int uid = questionItemBean.user_info.uid;
			CommunityServices.jumperApi.toAuthorDetails(uid).start(context);
		} else {
			int questionId = questionItemBean.question_id;
			CommunityServices.jumperApi.toQuestionDetails(questionId).start(context);
		}
	}


	@ContentLayout(R.layout.topic_details_problem_list_item)
	static class ProblemViewHolder extends BaseRCViewHolder {
		@BindView(R.id.topic_problem_head_image)
		ImageView topicProblemHeadImage;
		@BindView(R.id.topic_problem_nick_text)
		TextView topicProblemNickText;
		@BindView(R.id.topic_problem_content_text)
		TextView topicProblemContentText;
		@BindView(R.id.topic_problem_content_image)
		ImageView topicProblemContentImage;
		@BindView(R.id.topic_problem_content_publish_time)
		TextView topicProblemContentPublishTime;
		@BindView(R.id.topic_problem_layout)
		LinearLayout topicProblemLayout;

		public ProblemViewHolder(View view) {
			super(view);
		}

	}
}
