/*
 * Holds process-wide screen and design measurements in static fields. From them it decides whether
 * auto-scaled values default to width-based or height-based scaling. init reads the design size
 * from application meta-data, takes the screen size and status bar height, then makes that
 * decision. updateRealScreenHeight may later replace the height with the measured height of an
 * activity's root view and decide again. DimensionUtils and ValueSetter read these values through
 * the getters, so init has to run before any value is scaled.
 */
package com.cc.autolayout.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.cc.autolayout.util.ScreenUtils;

public class ScreenConfig {

    private static int designWidth;
    private static int designHeight;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Measured height of an activity root view. It is 0 until updateRealScreenHeight accepts a
     * measurement, and while it is not greater than screenWidth, getAvailableHeight uses
     * screenHeight instead.
     */
    private static int realScreenHeight;
    private static int statusBarHeight;
    /**
     * True when values without an explicit axis scale by width. It is recomputed by
     * updateDefaultBaseWidth each time init or an accepted root measurement changes its inputs.
     */
    private static boolean defaultBaseWidth;


    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Height left for content: the measured root height when it exceeds the screen width, else the
     * screen height from init, minus the status bar. E.g. realScreenHeight 0, screenHeight 2340
     * and statusBarHeight 60 give 2280.
     */
    public static int getAvailableHeight() {
        int screenHeight = realScreenHeight > screenWidth ? realScreenHeight : ScreenConfig.screenHeight;
        return screenHeight - statusBarHeight;
    }

    public static boolean isDefaultBaseWidth() {
        return defaultBaseWidth;
    }


    /**
     * Ignores every view except one whose parent is the decor view of its own Activity, so only
     * the top-level content height is recorded. A view whose context is not itself an Activity
     * instance, such as a wrapper around one, is ignored too.
     */
    public static void updateRealScreenHeight(View root, int heightMeasureSpec) {
        if (root == null) {
            return;
        }

        Context context = root.getContext();
        if (!(context instanceof Activity)) {
            return;
        }

        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        //the root is not a direct child of the decor view
        if (decorView == null || decorView != root.getParent()) {
            return;
        }

        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Heights not above the screen width are rejected, and an unchanged height skips the
        // recomputation. Only a new portrait-like height updates the field and the scaling axis.
        if (height > screenWidth && height != realScreenHeight) {
            Log.e("AutoLayout", "RealScreenHeight=" + height);
            realScreenHeight = height;
            updateDefaultBaseWidth();
        }
    }

    /**
     * Order matters: the design size, screen size and status bar height must all be set before
     * updateDefaultBaseWidth compares them.
     */
    public static void init(Context context) {
        readDesignSize(context);
        int[] screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        Log.e("AutoLayout", String.format("ScreenWidth=%d,ScreenHeight=%d", screenWidth, screenHeight));
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        Log.e("AutoLayout", "mStatusBarHeight=" + statusBarHeight);
        updateDefaultBaseWidth();
    }


    /**
     * Reads the integer meta-data entries design_width and design_height from the application
     * info. Entries of another type, a missing bundle or an unknown package leave the previous
     * values, which start at 0 and are used as divisors when scaling.
     */
    private static void readDesignSize(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != app && app.metaData != null) {
                Object widthProperty = app.metaData.get("design_width");
                if (widthProperty instanceof Integer) {
                    designWidth = (Integer) widthProperty;
                }
                Object heightProperty = app.metaData.get("design_height");
                if (heightProperty instanceof Integer) {
                    designHeight = (Integer) heightProperty;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        Log.e("AutoLayout", String.format("DesignWidth=%d,DesignHeight=%d", designWidth, designHeight));
    }


    private static void updateDefaultBaseWidth() {
        int calcScreenHeight = getAvailableHeight();
        // Compares screenWidth/designWidth with availableHeight/designHeight by cross-multiplying,
        // so no division is needed. E.g. design 720x1280 on a screen 1080 wide with 2280
        // available: 1080*1280=1382400 < 720*2280=1641600, so width, the smaller ratio, becomes
        // the base.
        defaultBaseWidth = screenWidth * designHeight < designWidth * calcScreenHeight;
        Log.e("AutoConfig", String.format("DefaultBaseWidth=%s,calcScreenHeight=%d", Boolean.toString(defaultBaseWidth), calcScreenHeight));
    }
}
