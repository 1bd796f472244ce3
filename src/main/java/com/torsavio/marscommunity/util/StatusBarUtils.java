/*
 * Switches the status bar icons between dark and light. On Android 6.0 and later a dark request is
 * handled by system UI flags alone. Other requests from KitKat on go to the MIUI or Meizu path
 * chosen by RomUtils, which sets vendor window flags by reflection. Reflection failures are caught
 * and printed.
 */
package com.torsavio.marscommunity.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    // 设置Mi/meizu/android6.0 状态栏黑色图标
    public static void setStatusBarDarkMode(Activity activity, boolean bDarkMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;

        // This replaces the whole system UI visibility with just these two flags, dropping any set
        // before, and returns before the vendor path.
        if (bDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0

            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);

            return;
        }

        // Only the light-status-bar bit is cleared, so the other flags stay; the vendor path below
        // still runs for light mode.
        if (!bDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (RomUtils.isMiui()) {

            setMiuiDarkMode(activity, bDarkMode);
        } else if (RomUtils.isMeizu()) {

            setMeizuDarkIcon(activity, bDarkMode);
        }

    }

    // 设置魅族手机的状态栏图标颜色
    private static void setMeizuDarkIcon(Activity activity, boolean darkowhat) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);

            // The flag constant is static and is read with a null receiver; meizuFlags is per
            // instance and is read from this window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkowhat) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);

            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置Mi手机的状态栏图标颜色策略
    private static void setMiuiDarkMode(Activity activity, boolean bDarkMode) {
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // setExtraFlags takes a value and a mask: passing the flag as both sets it, while 0
            // with the flag as mask clears only that bit.
            if (bDarkMode)
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            else
                extraFlagField.invoke(window, 0, darkModeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
