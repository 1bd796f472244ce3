/*
 * Estimates display width by counting each char as 1, or as 2 when it falls in one of the ranges
 * tested by isCjkChar.
 */
package com.torsavio.marscommunity.util;

import android.text.TextUtils;

public class TextWidthUtils {

    /** 一个半角英文/半角数字/半角字符，计为1个宽度；一个全角字符，计为2个宽度；如某字符串总共有6个半角，10个全角，则该字符串的width为26 再例如：ABC，占3个宽度；XYZ你好，占7个宽度；你好，占4个宽度 */
    public static int getWidth(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return getWidthInRange(text, 0, text.length());
    }

    /**
     * Counts chars from start inclusive to end exclusive without checking bounds; empty or null
     * text gives 0 whatever the range, and a surrogate pair counts as two chars of width 1 each.
     */
    public static int getWidthInRange(CharSequence text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        int width = 0;
        int i = start;
        while (i < end) {
            char ch = text.charAt(i);
            if (isCjkChar(ch)) {
                width += 2;
            } else {
                width += 1;
            }
            i++;
        }

        return width;
    }

    /**
     * 是否是cjk(中文+日文+韩文)的字符
     */
    public static boolean isCjkChar(char ch) {
        return ch >= '\u4E00' && ch <= '\u9Fa5' || ch >= '\u2e80' && ch <= '\ua4cf' || ch >= '\uf900' && ch <= '\ufaff'
                || ch >= '\uac00' && ch <= '\ud7a3';
    }

}
