/*
 * Turns app bar state changes into title swaps on TopicDetailsActivity. A fully collapsed bar asks
 * for the topic title and a fully expanded bar asks for the page title, while the idle state
 * between them changes nothing.
 */
package com.torsavio.marscommunity.ui.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;

import com.torsavio.marscommunity.view.AppBarStateChangeListener;

class TopicAppBarListener extends AppBarStateChangeListener {
  final TopicDetailsActivity activity;

  TopicAppBarListener(TopicDetailsActivity activity) {
    this.activity = activity;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onStateChanged(AppBarLayout appBarLayout, State state) {
    switch (state) {
      case EXPANDED:
        activity.animateTitleSwap(false);
        break;
      case COLLAPSED:
        activity.animateTitleSwap(true);
        break;
      case IDLE:
      default:
        break;
    }
  }
}
