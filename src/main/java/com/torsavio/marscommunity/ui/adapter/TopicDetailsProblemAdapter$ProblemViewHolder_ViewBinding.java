/*
 * Points six ProblemViewHolder fields at views found by id inside the given view: the avatar,
 * nickname, question text, question picture, publish line and row layout. unbind clears the holder
 * reference and all six fields, and can run once only.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class TopicDetailsProblemAdapter$ProblemViewHolder_ViewBinding implements Unbinder {
  private TopicDetailsProblemAdapter.ProblemViewHolder target;

  @UiThread
  public TopicDetailsProblemAdapter$ProblemViewHolder_ViewBinding(
      TopicDetailsProblemAdapter.ProblemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or if the view has another type, so
    // the layout must supply all six.
    target.topicProblemHeadImage = Utils.findRequiredViewAsType(source, R.id.topic_problem_head_image, "field 'topicProblemHeadImage'", ImageView.class);
    target.topicProblemNickText = Utils.findRequiredViewAsType(source, R.id.topic_problem_nick_text, "field 'topicProblemNickText'", TextView.class);
    target.topicProblemContentText = Utils.findRequiredViewAsType(source, R.id.topic_problem_content_text, "field 'topicProblemContentText'", TextView.class);
    target.topicProblemContentImage = Utils.findRequiredViewAsType(source, R.id.topic_problem_content_image, "field 'topicProblemContentImage'", ImageView.class);
    target.topicProblemContentPublishTime = Utils.findRequiredViewAsType(source, R.id.topic_problem_content_publish_time, "field 'topicProblemContentPublishTime'", TextView.class);
    target.topicProblemLayout = Utils.findRequiredViewAsType(source, R.id.topic_problem_layout, "field 'topicProblemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsProblemAdapter.ProblemViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.topicProblemHeadImage = null;
    target.topicProblemNickText = null;
    target.topicProblemContentText = null;
    target.topicProblemContentImage = null;
    target.topicProblemContentPublishTime = null;
    target.topicProblemLayout = null;
  }
}
