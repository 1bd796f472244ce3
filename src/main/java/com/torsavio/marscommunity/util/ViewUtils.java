/*
 * Small helpers that read a view's screen position or edit its layout params in place, with a
 * boolean result that reports whether a value actually changed.
 */
package com.torsavio.marscommunity.util;

import android.view.View;
import android.view.ViewGroup;

import com.cc.autolayout.SetterGroup;
import com.cc.autolayout.util.LayoutInfoProvider;

/**
 * @brief View的辅助工具类
 */
@SuppressWarnings("unused")
public class ViewUtils {

    // 获取view在屏幕上的位置
    public static int[] getLocationOnScreen(View view) {
        // A failing lookup is caught and the array is still returned, so the result is then {0,
        // 0}.
        int loc[] = new int[2];
        try {
            view.getLocationOnScreen(loc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loc;
    }

    // 设置View高度
    public static boolean setViewHeight(View view, int height) {
        boolean bRet = false;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the params field is written, without requesting layout; null params or an equal
        // height return false.
        if (params != null && params.height != height) {
            params.height = height;
            bRet = true;
        }

        return bRet;
    }

    // 设置View的bottomMargin
    public static boolean setBottomMargin(View view, int bottomMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return false;
        }

        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return false;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
        if (layoutParams.bottomMargin == bottomMargin) {
            return false;
        }

        // For params that implement LayoutInfoProvider, the margin is also passed to their
        // SetterGroup, when present, before the field itself is set.
        if (layoutParams instanceof LayoutInfoProvider) {
            SetterGroup setterGroup = ((LayoutInfoProvider) layoutParams).getLayoutInfo();
            if (setterGroup != null) {
                setterGroup.setBottomMargin(bottomMargin);
            }
        }

        // 设置bottomMargin
        layoutParams.bottomMargin = bottomMargin;

        return true;
    }

}
