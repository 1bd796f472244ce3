/*
 * Click listener that ButterKnife's DebouncingOnClickListener shields from rapid repeats. A click
 * that passes is forwarded with its view to MyFollowFansTopicActivity.onViewClicked, letting the
 * activity tell the source view apart.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyFollowFansTopicSecondClickListener extends DebouncingOnClickListener {
    final MyFollowFansTopicActivity activity;

    final MyFollowFansTopicActivity_ViewBinding binding;

    MyFollowFansTopicSecondClickListener(MyFollowFansTopicActivity_ViewBinding binding, MyFollowFansTopicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
