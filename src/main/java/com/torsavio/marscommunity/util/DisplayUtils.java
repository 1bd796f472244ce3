/*
 * Static helpers that pass screen width and status bar height through from the autolayout
 * library's ScreenConfig and ScreenUtils.
 */
package com.torsavio.marscommunity.util;

import android.content.Context;
import android.os.Build;

import com.cc.autolayout.screen.ScreenConfig;
import com.cc.autolayout.util.ScreenUtils;

public class DisplayUtils {

    // 获取屏幕宽度
    public static int getScreenWidth() {
        return ScreenConfig.getScreenWidth();
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Below KitKat this returns 0, so any offset a caller adds for the status bar is zero
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ScreenUtils.getStatusBarHeight(context);
        } else {
            return 0;
        }
    }

}
