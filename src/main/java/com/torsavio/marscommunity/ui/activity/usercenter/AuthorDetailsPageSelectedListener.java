/*
 * Refreshes the newly selected author tab when the tab strip reports a page change, reading the
 * activity's collapsed flag and pager adapter directly.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import com.torsavio.marscommunity.view.PagerSlidingTabStrip;

class AuthorDetailsPageSelectedListener extends PagerSlidingTabStrip.OnPageSelectedListener {
  final AuthorDetailsActivity activity;

  AuthorDetailsPageSelectedListener(AuthorDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int index) {
    // While collapsed is true no refresh happens, and the cast assumes every page the adapter
    // returns is an AuthorTab.
    if (!activity.collapsed) {
      AuthorDetailsActivity.AuthorTab tab =
        (AuthorDetailsActivity.AuthorTab) activity.pagerAdapter.getItem(index);
      tab.refresh();
    }
  }
}
