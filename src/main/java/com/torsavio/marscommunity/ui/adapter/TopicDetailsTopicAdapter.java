/*
 * Shows topic items as rows with a picture, bold title, follow count, optional description and a
 * follow button. A click on the button calls focusTopic and, on success, flips the bean's is_focus
 * and restyles the button; a click elsewhere on the row opens the topic's details. The bean holds
 * the follow state: bindData draws the button from is_focus, and followTopic updates is_focus
 * before it touches any view.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;
import customer.app_base.net.Checkable;
import customer.app_base.net.ResponseData;

public class TopicDetailsTopicAdapter extends BaseRCAdapter<TopicDetailsTopicAdapter.TopicViewHolder> {


	private int imageSize;

	public TopicDetailsTopicAdapter(Context ctx) {
		super(ctx);
		// The same size is used for width and height, so the topic picture is loaded as a square.
		imageSize = DimensionUtils.getDimensionPixelSize(ctx, R.dimen.topic_details_topic_image_size);
	}


	@Override
	protected Class getHolderClass() {
		return TopicViewHolder.class;
	}

	@Override
	protected void bindHolder(TopicViewHolder holder, int pos) {
		bindData(holder, pos);
		holder.topicFollowBtn.setOnClickListener(this);
		holder.itemView.setOnClickListener(this);
	}

	private void bindData(TopicViewHolder holder, int pos) {
		TopicItemBean topicItemBean = (TopicItemBean) getItem(pos);
		// A null item is skipped and nothing is bound.
		if (null != topicItemBean) {
			String imageUrl = topicItemBean.pic_url;
			// The corner radius is computed on each bind with DimensionUtils.scaleToPixels(8f).
			ImageLoader.loadRoundedImage(holder.topicImage, imageUrl, imageSize, imageSize, DimensionUtils.scaleToPixels(8f),
					R.mipmap.topic_details_place_holder_image);

			String topicTitle = topicItemBean.topic_title;
			holder.topicText.setText(topicTitle);
			holder.topicText.setTypeface(Typeface.DEFAULT_BOLD);

			// With focus_count 12, the text reads "12关注".
			holder.topicFollowText.setText(topicItemBean.focus_count + "关注");

			String des = topicItemBean.des;

			if (TextUtils.isEmpty(des)) {
				holder.topicTitleText.setVisibility(View.GONE);
			} else {
				// the description view is shown when a description exists
				holder.topicTitleText.setVisibility(View.VISIBLE);
				holder.topicTitleText.setText(des);
				holder.topicTitleText.setTypeface(Typeface.DEFAULT_BOLD);
			}

			// Only is_focus 1 counts as followed; 0 or any other value gets the follow style, and
			// these two styles match the ones followTopic sets.
			if (topicItemBean.is_focus == 1) {
				holder.topicFollowBtn.setBackgroundResource(R.drawable.modify_user_edit_bg);
				holder.topicFollowBtn.setText("已关注");
				holder.topicFollowBtn.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.topicFollowBtn.setBackgroundColor(Color.parseColor("#FFD100"));
				holder.topicFollowBtn.setText("关注");
				holder.topicFollowBtn.setTextColor(Color.parseColor("#222222"));
			}

		}

	}

	@Override
	protected void onChildClick(TopicViewHolder holder, int pos, View v) {
		// As in bindData, a null item makes the click do nothing.
		TopicItemBean topicItemBean = (TopicItemBean) getItem(pos);
		if (null != topicItemBean) {
			if (v == holder.topicFollowBtn) {
				followTopic(holder, topicItemBean);
			} else {
				int topicId = topicItemBean.topic_id;
				CommunityServices.jumperApi.toTopicDetails(topicId).start(context);
			}
		}
	}

	private void followTopic(TopicViewHolder holder, TopicItemBean topicItemBean) {

		final int is_focus = topicItemBean.is_focus;
		// The context must implement Checkable, or the cast throws before the request is made.
		// is_focus is captured before the call so the callback works from the state at tap time:
		// with is_focus 0, a successful reply sets it to 1 and shows the followed style.
		CommunityServices.api.focusTopic(topicItemBean.topic_id, (Checkable) context,
				(ResponseData data) -> {
					if (data.checkErrorCode()) {
						topicItemBean.is_focus = is_focus == 1 ? 0 : 1;
						// The holder may show another row by now: then its button is left alone,
						// and the rows are drawn again from their beans.
						if (getItem(holder.getAdapterPosition()) != topicItemBean) {
							notifyDataSetChanged();
							return;
						}
						// Styles the button for the state just reached, the opposite of the
						// captured value, mirroring the two branches in bindData.
						if (is_focus == 1) {
							holder.topicFollowBtn.setBackgroundColor(Color.parseColor("#FFD100"));
							holder.topicFollowBtn.setText("关注");
							holder.topicFollowBtn.setTextColor(Color.parseColor("#222222"));
						} else {
							holder.topicFollowBtn.setBackgroundResource(R.drawable.modify_user_edit_bg);
							holder.topicFollowBtn.setText("已关注");
							holder.topicFollowBtn.setTextColor(Color.parseColor("#999999"));
						}
					} else {
						// On a failed check the bean and the button stay unchanged, and data.msg
						// is shown in a toast.
						ToastUtils.show(data.msg);
					}
				});
	}


	@ContentLayout(R.layout.topic_details_topic_list_item)
	static class TopicViewHolder extends BaseRCViewHolder {
		@BindView(R.id.topic_details_topic_image)
		ImageView topicImage;
		@BindView(R.id.topic_details_topic_text)
		TextView topicText;
		@BindView(R.id.topic_details_topic_follow_text)
		TextView topicFollowText;
		@BindView(R.id.topic_details_topic_content_layout)
		RelativeLayout topicContentLayout;
		@BindView(R.id.topic_details_topic_follow_btn)
		Button topicFollowBtn;
		@BindView(R.id.topic_details_topic_title_text)
		TextView topicTitleText;


		public TopicViewHolder(View view) {
			super(view);
		}

	}
}
