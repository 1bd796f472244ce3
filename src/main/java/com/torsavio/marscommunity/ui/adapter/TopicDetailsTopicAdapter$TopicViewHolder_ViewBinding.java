/*
 * Points six TopicViewHolder fields at views found by id inside the given view: the topic image,
 * title, follow-count text, content layout, follow button and description text. unbind clears the
 * holder reference and all six fields, and can run once only.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class TopicDetailsTopicAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private TopicDetailsTopicAdapter.TopicViewHolder target;

  @UiThread
  public TopicDetailsTopicAdapter$TopicViewHolder_ViewBinding(
      TopicDetailsTopicAdapter.TopicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or if the view has another type, so
    // the layout must supply all six.
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_image, "field 'topicImage'", ImageView.class);
    target.topicText = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_text, "field 'topicText'", TextView.class);
    target.topicFollowText = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_follow_text, "field 'topicFollowText'", TextView.class);
    target.topicContentLayout = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_content_layout, "field 'topicContentLayout'", RelativeLayout.class);
    target.topicFollowBtn = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_follow_btn, "field 'topicFollowBtn'", Button.class);
    target.topicTitleText = Utils.findRequiredViewAsType(source, R.id.topic_details_topic_title_text, "field 'topicTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsTopicAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws IllegalStateException because target is already null at this point.
    this.target = null;

    target.topicImage = null;
    target.topicText = null;
    target.topicFollowText = null;
    target.topicContentLayout = null;
    target.topicFollowBtn = null;
    target.topicTitleText = null;
  }
}
