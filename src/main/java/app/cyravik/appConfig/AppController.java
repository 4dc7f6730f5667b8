/*
 * Holds process-wide state: onCreate stores the single instance in a static field, opens the
 * private preferences file and initializes the Facebook SDK, and every screen then reaches
 * preferences and the lazily built Volley queue through getInstance. Preference writes use apply,
 * so the new value can be read back at once while the disk write finishes in the background.
 */
package app.cyravik.appConfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;

/**
 * The application: keeps the app's stored keys (user, podium, login flags) in SharedPreferences,
 * and the one Volley request queue that every screen adds its requests to.
 */
public class AppController extends Application {
    /**
     * Set only in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppController mInstance;
    private SharedPreferences preferences;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences("app.cyravik", Context.MODE_PRIVATE);
        FacebookSdk.sdkInitialize(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Made on first use; its dispatcher threads then serve every request for the process's life.
     */
    public synchronized RequestQueue getRequestQueue() {
        // The method is synchronized, so two threads asking at the same moment still share one
        // queue instead of each building its own.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * A JSON null read with getString arrives as "null"; it is kept as no value, so a user
     * without a podium reads back null under "podiumid".
     */
    public void saveKeyString(String key, String value) {
        if (value == null || value.equals("null")) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Null when nothing was saved under the key.
     */
    public String getKeyString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Stores the flag under the key; getKeyBoolean returns false for a key never set, so an unset
     * key and a stored false look the same.
     */
    public void isKeyBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getKeyBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
