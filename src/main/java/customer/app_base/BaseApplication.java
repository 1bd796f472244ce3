package customer.app_base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;

/**
 * Holds the application singleton, set in onCreate, and the one Gson of the app.
 */
public class BaseApplication extends Application {

    public static final Gson gson = new Gson();
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Gson getGson() {
        return gson;
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
