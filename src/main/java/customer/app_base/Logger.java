/*
 * Sends log lines to Logcat only when the application reports isDebug, and also to a LogPrinter
 * when one is set, formatted as "level: TAG : message".
 */
package customer.app_base;

import android.util.Log;

public class Logger {

    private static LogPrinter printer;

    public static void debug(String TAG, String message) {
        if (BaseApplication.getInstance().isDebug()) Log.d(TAG, message);
        if (printer != null) printer.print("debug: " + TAG + " : " + message);
    }

    public static void error(String TAG, String message) {
        if (BaseApplication.getInstance().isDebug()) Log.e(TAG, message);
        if (printer != null) printer.print("error: " + TAG + " : " + message);
    }

    public interface LogPrinter {
        void print(String fullMessage);
    }
}
