/*
 * Binds FragmentTopicDetailsTopic's three view fields from its inflated layout by id and nulls
 * them again in unbind; no click listeners are set.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentTopicDetailsTopic_ViewBinding implements Unbinder {
  private FragmentTopicDetailsTopic target;

  @UiThread
  public FragmentTopicDetailsTopic_ViewBinding(FragmentTopicDetailsTopic target, View source) {
    this.target = target;

    // Required lookups throw when a view is missing or has another type; the quoted text names the
    // field in the error.
    target.topicText = Utils.findRequiredViewAsType(source, R.id.fragment_topic_details_topic_text, "field 'topicText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRecyclerViewParentView = Utils.findRequiredView(source, R.id.refresh_recycler, "field 'mRecyclerViewParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTopicDetailsTopic target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.topicText = null;
    target.mRecyclerView = null;
    target.mRecyclerViewParentView = null;
  }
}
