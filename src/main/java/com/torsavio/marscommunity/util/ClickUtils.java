/*
 * Debounces taps by storing the time of the last accepted click in a tag on the view itself, so
 * each view keeps its own timer. isFastClick and isNotFastClick both use a 600 ms window.
 */
package com.torsavio.marscommunity.util;

import android.view.View;

import com.torsavio.marscommunity.R;

public class ClickUtils {
    public static boolean isFastClick(View view) {
        return isFastClickWithin(view, 600);
    }

    public static boolean isNotFastClick(View view) {
        return !isFastClickWithin(view, 600);
    }

    //间隔多少时间内是多次点击
    public static boolean isFastClickWithin(View view, long within) {
        if (view==null) return false;
        Object timeTag = view.getTag(R.id.view_click_time);
        long curTime = System.currentTimeMillis();
        if (timeTag instanceof Long) {
            // A fast click leaves the stored time unchanged, so the window counts from the last
            // accepted click. Taps at 0, 400 and 700 ms give false, true, false.
            if (curTime-(Long)timeTag < within) {
                return true;
            }
        }
        view.setTag(R.id.view_click_time, curTime);
        return false;
    }
}
