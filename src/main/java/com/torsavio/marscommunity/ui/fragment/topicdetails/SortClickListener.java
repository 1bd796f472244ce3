/*
 * Forwards clicks on the problem fragment's sort layout to onSortClick through ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks for a short time after each one.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final FragmentTopicDetailsProblem_ViewBinding binding;
  final FragmentTopicDetailsProblem problemFragment;

  SortClickListener(FragmentTopicDetailsProblem_ViewBinding binding, FragmentTopicDetailsProblem fragmentProblem) {
    this.binding = binding;
    this.problemFragment = fragmentProblem;
  }

  @Override
  public void doClick(View view) {
    problemFragment.onSortClick(view);
  }
}
