/*
 * Stores objects as JSON strings in one private SharedPreferences file, with a static in-memory
 * map in front. An instance binds a key and a class for get, set and remove. get checks the map
 * first, then parses the stored JSON or, when nothing is stored, builds a new instance with the
 * no-arg constructor, and caches the result. Later gets return that same object, so changes made
 * to it are seen by other callers even before set is called.
 */
package customer.app_base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public class JsonPreference<T> implements AppGlobals {
    static final Application application = BaseApplication.getInstance();
    static SharedPreferences preferences = application.getSharedPreferences(
            "mars_marscommunity_json", Context.MODE_PRIVATE);

    public final static HashMap<String, Object> cache = new HashMap<>();
    String key;
    Class<T> type;


    public JsonPreference(Class<T> type, String key) {
        this.type = type;
        this.key = key;
    }

    private synchronized static void save(String key, Object object) {
        if (object == null) return;
        cache.put(key, object);
        // The cache is updated at once, while apply() writes the JSON to disk asynchronously.
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * Any failure in reading, parsing or instantiating is rethrown as an Error. This includes a
     * class with no accessible no-arg constructor when nothing is stored yet.
     */
    public static <T> T get(String key, Class<T> type) {
        T entry = ((T) cache.get(key));
        if (entry != null) {
            return entry;
        }
        try {
            String json = preferences.getString(key, "");
            entry = TextUtils.isEmpty(json) ? type.newInstance() : gson.fromJson(json, type);
        } catch (Exception e) {
            throw new Error(e);
        }
        cache.put(key, entry);
        return entry;
    }


    public synchronized static void remove(String key) {
        cache.remove(key);
        preferences.edit().remove(key).apply();
    }

    public T get() {
        return get(key, type);
    }

    public void set(T object) {
        if (object == null) return;
        save(key, object);
    }

    public void remove() {
        remove(key);
    }
}
