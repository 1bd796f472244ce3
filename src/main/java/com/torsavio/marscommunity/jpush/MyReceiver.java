/*
 * Handles JPush broadcast intents by matching the action string against a fixed chain of branches.
 * Only a notification tap does real work. It either brings the running app's top task forward or
 * relaunches the app by package name when no activities remain. The rich-push, connection and
 * unrecognized branches only log through PushLogger, and the message and notification-received
 * branches take no action.
 */
package com.torsavio.marscommunity.jpush;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.util.AppUtils;

public class MyReceiver extends BroadcastReceiver {
    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch shares one catch-all. An exception, such as one from a null bundle, ends
        // handling and is logged.
        try {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 应用仍在运行时切回前台，否则重新启动应用
            if (GlobalApplication.hasActivities()) {
                // Once the app is already in the foreground, the tap needs no further step;
                // otherwise the top activity's task is reordered.
                if (!AppUtils.isAppInForeground()) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // MOVE_TASK_WITH_HOME also moves the home activity behind the task, so backing
                    // out of it returns to the launcher.
                    am.moveTaskToFront(GlobalApplication.getTopActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                }
            } else {
                // With no live activities, the app is started afresh by its package name.
                AppUtils.startApp("com.torsavio.marscommunity");
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            PushLogger.logInfo("JIGUANG-SAMPLE", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing extra reads as false, so the log then reports a disconnected state.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            PushLogger.logDebug("JIGUANG-SAMPLE", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged at info level and otherwise ignored.
            PushLogger.logInfo("JIGUANG-SAMPLE", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        }catch (Exception e){
            Log.e("JIGUANG-SAMPLE", "[MyReceiver] Failed to handle intent - " + intent.getAction(), e);
        }
    }
}
