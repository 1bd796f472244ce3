// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry here serves.
// No analytics service is rebuilt: only the members the app calls, doing nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
