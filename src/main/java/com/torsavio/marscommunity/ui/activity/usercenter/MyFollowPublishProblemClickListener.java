/*
 * Debounced click listener that calls MyFollowPublishProblemActivity.onViewClicked without passing
 * the view. The activity therefore learns that a click happened, but not which view was clicked.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyFollowPublishProblemClickListener extends DebouncingOnClickListener {
    final MyFollowPublishProblemActivity activity;

    final MyFollowPublishProblemActivity_ViewBinding binding;

    MyFollowPublishProblemClickListener(MyFollowPublishProblemActivity_ViewBinding binding, MyFollowPublishProblemActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
