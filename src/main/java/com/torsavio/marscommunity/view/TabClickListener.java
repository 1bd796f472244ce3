/*
 * Handles a click on one tab by moving the pager there, marking the tab selected and restyling at
 * once instead of waiting for a page callback.
 */
package com.torsavio.marscommunity.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //选中位置与点击位置相差大于1时, 不使用平滑滚动
        final boolean smoothScroll = strip.selectedPosition < 0 || position < 0 || Math.abs(strip.selectedPosition - position) < 2;
        strip.viewPager.setCurrentItem(position, smoothScroll);
        strip.selectedPosition = position;
        strip.updateTabStyles();
    }
}
