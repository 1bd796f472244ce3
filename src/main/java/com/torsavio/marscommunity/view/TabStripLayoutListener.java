/*
 * Runs once after layout: it unregisters itself, then syncs currentPosition with the pager and
 * scrolls the strip to that tab.
 */
package com.torsavio.marscommunity.view;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerSlidingTabStrip strip;

    TabStripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        strip.currentPosition = strip.viewPager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
