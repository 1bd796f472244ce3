/*
 * Turns counts and Unix timestamps into short display strings with Chinese unit words, and
 * truncates text by display width. The three date formatters are shared static SimpleDateFormat
 * instances.
 */
package com.torsavio.marscommunity.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    /**
     * Examples: 999 gives "999", 1234 gives "1,234" and 12345 gives "1.2w". The %.1f format uses
     * the default locale's decimal sign. Negative counts fall into the first branch.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return Integer.toString(count);
        } else if (count < 10000) {
            return String.format(Locale.getDefault(), "%d,%03d", count / 1000, count % 1000);
        } else {
            return String.format(Locale.getDefault(), "%.1fw", count / 10000.0f);
        }
    }

    /**
     * Takes seconds since the epoch, and 0 gives "". Under a minute gives 刚刚; after that come
     * whole minutes, hours, and days ago up to just under 4 days, so 7,300 s gives "2小时前". Older
     * times show month and day in the current year, and the full date otherwise. A future
     * timestamp makes sec negative and lands in the first branch.
     */
    public static String formatTimeAgo(int unixtime) {
        if (unixtime==0) return "";
        int now = (int) (System.currentTimeMillis() / 1000L);
        int sec = now - unixtime;
        if (sec < 60) {
            return "刚刚";
        } else if (sec < 3600) {
            return (sec / 60) + "分钟前";
        } else if (sec < 86400) {
            return (sec / 3600) + "小时前";
        } else if (sec < 4 * 86400) {
            return (sec / 86400) + "天前";
        } else {
            Date ndate = new Date();
            // Multiplying by 1000L widens to long, so seconds convert to millis without int
            // overflow.
            Date date = new Date(unixtime * 1000L);
            String nyear = yearFormat.format(ndate);
            String year = yearFormat.format(date);
            if(year.equals(nyear)){
                return monthDayFormat.format(date);
            }else{
                return fullDateFormat.format(date);
            }
        }
    }

    //按显示宽度截断末尾
    public static String truncateText(String text, int maxLength) {
        // Empty text or a non-positive maxLength gives "".
        if (!TextUtils.isEmpty(text) && maxLength>0) {
            int len = text.length();
            // Each char counts at most 2, so text of at most maxLength/2 chars always fits and is
            // returned without scanning.
            if (len > maxLength/2) {
                int totalLen = 0;
                for (int i=0; i < len; i++) {
                    // Chars up to 255 count 1 and others count 2, and the text is cut before the
                    // first char that would exceed the limit. Example: maxLength 5 and "ab中文c"
                    // count a=1, b=2, 中=4, then 文 would make 6, giving "ab中...". The ellipsis is
                    // not counted.
                    if (totalLen + (text.charAt(i) <= 255 ? 1 : 2) > maxLength) {
                        return text.substring(0, i) + "...";
                    } else if (text.charAt(i) <= 255) { //单字节字符
                        totalLen += 1;
                    } else { //多字节字符
                        totalLen += 2;
                    }
                }
            }
            return text;
        } else {
            return "";
        }
    }
}
