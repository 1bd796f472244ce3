// Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), which no registry here serves.
// No analytics service is rebuilt: only the members the app calls, doing nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
