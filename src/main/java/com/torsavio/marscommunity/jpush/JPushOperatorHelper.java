package com.torsavio.marscommunity.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of tag, alias and mobile-number operations. The app sets none of them, so a
 * result is only logged.
 */
class JPushOperatorHelper {

    private static final JPushOperatorHelper instance = new JPushOperatorHelper();

    static JPushOperatorHelper getInstance() {
        return instance;
    }

    void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.logInfo("JPushOperatorHelper", "onTagOperatorResult " + jPushMessage);
    }

    void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.logInfo("JPushOperatorHelper", "onCheckTagOperatorResult " + jPushMessage);
    }

    void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.logInfo("JPushOperatorHelper", "onAliasOperatorResult " + jPushMessage);
    }

    void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushLogger.logInfo("JPushOperatorHelper", "onMobileNumberOperatorResult " + jPushMessage);
    }
}
