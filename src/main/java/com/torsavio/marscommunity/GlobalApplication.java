/*
 * Starts the app-wide services when the process starts and exposes the app through static helpers,
 * each of which goes through app(), which casts the BaseApplication instance, so they work only
 * while this class is the running application. The activity list is the one piece of shared state:
 * pushActivity and popActivity change it, and the lookup, finish and exit helpers read it.
 */
package com.torsavio.marscommunity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.cc.autolayout.screen.ScreenConfig;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.torsavio.marscommunity.session.SoundPlayer;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.util.CrashHandler;
import com.torsavio.marscommunity.util.FontUtils;
import com.torsavio.marscommunity.util.WeChatUtils;

import java.util.ArrayList;
import java.util.List;

import customer.app_base.BaseApplication;

/**
 * The application: starts the app-wide services and keeps the stack of live activities (index 0 is
 * the oldest), which BaseActivity pushes and pops.
 */
public class GlobalApplication extends BaseApplication {

    private final List<Activity> activities = new ArrayList<>();
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
        UserSession.load();
        ScreenConfig.init(this);
        FontUtils.loadTypefaces(this);
        CrashHandler.init(this);
        WeChatUtils.register(this);
        SoundPlayer.init(this);
        ActiveAndroid.initialize(this);
    }

    /**
     * Throws ClassCastException if the registered instance is not a GlobalApplication.
     */
    private static GlobalApplication app() {
        return (GlobalApplication) getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static RefWatcher getRefWatcher() {
        return app().refWatcher;
    }

    public static View createView(String name, Context context, AttributeSet attrs) {
        return FontUtils.createCustomView(name, context, attrs);
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the first matching entry; an activity that is not in the list is ignored.
        activities.remove(activity);
    }

    public static boolean hasActivities() {
        return !app().activities.isEmpty();
    }

    public static int getActivityCount() {
        return app().activities.size();
    }

    public static Activity getActivity(int index) {
        return app().activities.get(index);
    }

    public static Activity getTopActivity() {
        List<Activity> stack = app().activities;
        // Returns null rather than throwing when no activity is alive.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Finishes every live activity of that class.
     */
    public static void finishActivity(Class<? extends Activity> activityClass) {
        // Loops over a copy so popActivity changing the list cannot break the iteration; the
        // exact-class test skips subclasses.
        for (Activity activity : new ArrayList<>(app().activities)) {
            if (activity.getClass() == activityClass) activity.finish();
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Ends the process right after the finish requests, without waiting for them to complete.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
