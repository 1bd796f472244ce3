/*
 * Shared constants: a Handler on the main looper for posting work to the UI thread, the
 * application's Gson, and one EventBus. They initialize together with the interface, so
 * BaseApplication's instance must already exist by then.
 */
package customer.app_base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import customer.app_base.eventbus.EventBus;

public interface AppGlobals {

    Handler mainHandler = new Handler(Looper.getMainLooper());
    Gson gson = BaseApplication.getInstance().getGson();

    EventBus eventBus = new EventBus();

}
