/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler in a static field. On a crash it logs the throwable and asks GlobalApplication to exit.
 * handleCrash returns true on every path, so the saved handler is not reached.
 */
package com.torsavio.marscommunity.util;

import android.content.Context;
import android.util.Log;

import com.torsavio.marscommunity.GlobalApplication;

import customer.app_base.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static Thread.UncaughtExceptionHandler defaultHandler = null;

    private CrashHandler() {
        // The previous handler is saved before it is replaced so that it stays reachable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void init(Context context) {
        // The non-null saved handler is what stops a second install.
        if (defaultHandler==null) {
            new CrashHandler();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (handleCrash(throwable)) {
            ((GlobalApplication) GlobalApplication.getInstance()).exitApp();
        } else {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private boolean handleCrash(Throwable e) {
        if (e==null) {
            Logger.debug("CrashHandler", "no crash ?");
            return true;
        }
        Log.e("CrashHandler", "Uncaught exception", e);
        return true;
    }
}
