/*
 * Reads facts about the running app from the Android package and activity managers: its version
 * name and code, the current process name, and whether the app is in the foreground. It can also
 * launch another installed app by package name. The version and launch methods swallow failures
 * and fall back to defaults. The process and foreground checks walk the running-process list and
 * match it against this process's pid or package name. Every method except getVersionCode takes
 * the application object from a singleton; getVersionCode uses the context it is given.
 */
package com.torsavio.marscommunity.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torsavio.marscommunity.GlobalApplication;

import customer.app_base.BaseApplication;
import customer.app_base.EmptyUtils;

import java.util.List;

public class AppUtils {

    /**
     * Returns the manifest version name, or "1.0.0" when the package manager is missing, the
     * lookup throws, or the name is empty.
     */
    public static String getVersionName() {
        String ver = "1.0.0";
        try {
            PackageManager manager = BaseApplication.getInstance().getPackageManager();
            if (manager != null) {
                PackageInfo info = manager.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                if (info != null && EmptyUtils.isNotEmpty(info.versionName)) {
                    ver = info.versionName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * Returns 0 if the package lookup throws, so callers cannot tell a failure apart from a real
     * version code of 0.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name. Returns null when the manager or the list is unavailable, or when no entry
     * matches.
     */
    public static String getProcessName() {
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) GlobalApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes!=null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == myPid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Starts the launcher activity of the given package. Does nothing when the package has no
     * launch intent, and ignores any exception.
     */
    public static void startApp(String packageName) {
        try {
            Context context = BaseApplication.getInstance();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent!=null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when a process named exactly like the package has foreground importance and the
     * top activity of the first running task belongs to this package. A process whose name carries
     * a suffix such as ":remote" never matches.
     */
    public static boolean isAppInForeground() {
        String packageName = GlobalApplication.getInstance().getPackageName();
        ActivityManager am = (ActivityManager) GlobalApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
        if (pis == null) {
            return false;
        }
        // Only the single topmost task is requested, so the top-activity test looks at nothing
        // beyond it.
        List<ActivityManager.RunningTaskInfo> tis = am.getRunningTasks(1);
        for (ActivityManager.RunningAppProcessInfo pi : pis) {
            if(pi.processName.equals(packageName) && pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                if (tis.size() > 0 && packageName.equals(tis.get(0).topActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
