/*
 * Connects FragmentTopicDetailsProblem to its inflated layout for ButterKnife. The constructor
 * finds each bound view by id, assigns it to the fragment's package-private field and puts a
 * SortClickListener on the sort layout. unbind nulls those fields and removes the listener, and it
 * can run only once.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentTopicDetailsProblem_ViewBinding implements Unbinder {
  private FragmentTopicDetailsProblem target;

  private View sortLayoutView;

  @UiThread
  public FragmentTopicDetailsProblem_ViewBinding(final FragmentTopicDetailsProblem target,
                                                 View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mText = Utils.findRequiredViewAsType(source, R.id.fragment_topic_details_problem_text, "field 'mText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRecyclerViewParentView = Utils.findRequiredView(source, R.id.refresh_recycler, "field 'mRecyclerViewParentView'");
    target.mMoreText = Utils.findRequiredViewAsType(source, R.id.fragment_topic_details_problem_more_text, "field 'mMoreText'", TextView.class);
    target.mMoreImage = Utils.findRequiredViewAsType(source, R.id.fragment_topic_details_problem_more_image, "field 'mMoreImage'", ImageView.class);
    View view;
    // One lookup serves both the mSortLayout field and the click handler, and the view is kept in
    // sortLayoutView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_topic_details_problem_soft_layout, "field 'mSortLayout' and method 'onSortClick'");
    target.mSortLayout = Utils.castView(view, R.id.fragment_topic_details_problem_soft_layout, "field 'mSortLayout'", RelativeLayout.class);
    sortLayoutView = view;
    view.setOnClickListener(new SortClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTopicDetailsProblem target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mText = null;
    target.mRecyclerView = null;
    target.mRecyclerViewParentView = null;
    target.mMoreText = null;
    target.mMoreImage = null;
    target.mSortLayout = null;

    // Removing the listener drops the view's reference to the listener, which holds the fragment.
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
  }
}
