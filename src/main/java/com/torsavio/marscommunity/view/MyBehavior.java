package com.torsavio.marscommunity.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

/**
 * App bar behavior that does not let the bar stay collapsed further than the content below it can
 * scroll.
 */
public class MyBehavior extends AppBarLayout.Behavior {

    public MyBehavior() {
    }

    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lowest top offset the bar may have now; a bar above it is moved back down to it.
     */
    public int getMinOffset(CoordinatorLayout parent, AppBarLayout appBarLayout) {
        int minOffset = -appBarLayout.getTotalScrollRange();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != appBarLayout && child instanceof ScrollingView) {
                int spare = child.getHeight() - ((ScrollingView) child).computeVerticalScrollRange();
                if (spare > 0) {
                    minOffset = Math.min(0, minOffset + spare);
                }
            }
        }
        if (getTopAndBottomOffset() < minOffset) {
            setTopAndBottomOffset(minOffset);
        }
        return minOffset;
    }
}
