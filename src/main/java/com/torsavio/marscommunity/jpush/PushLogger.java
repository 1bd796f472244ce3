package com.torsavio.marscommunity.jpush;

import customer.app_base.Logger;

/**
 * Log output of the push receivers, through the app's Logger.
 */
class PushLogger {

    static void logInfo(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    static void logDebug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
