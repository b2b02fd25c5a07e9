/*
 * Stand-in for the LeanCloud push library (com.avos.avoscloud), which no registry here serves.
 * Nothing is registered with a push server: the installation keeps its values in memory, a
 * save reports success at once, and its id is a UUID kept in the app's SharedPreferences once
 * PushService has been given a context (made once per process before that).
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVInstallation {

    private static final String PREFS_NAME = "avos_installation";
    private static final String KEY_INSTALLATION_ID = "installationId";

    private static AVInstallation currentInstallation;
    private static SharedPreferences preferences;

    private final Map<String, Object> values = new HashMap<>();
    private String installationId;

    private AVInstallation() {
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (currentInstallation == null) {
            currentInstallation = new AVInstallation();
        }
        return currentInstallation;
    }

    /** Where the id is kept; PushService passes the context it is given. */
    static synchronized void keepIdIn(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public String getInstallationId() {
        synchronized (AVInstallation.class) {
            if (installationId == null && preferences != null) {
                installationId = preferences.getString(KEY_INSTALLATION_ID, null);
            }
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
                if (preferences != null) {
                    preferences.edit().putString(KEY_INSTALLATION_ID, installationId).apply();
                }
            }
            return installationId;
        }
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /** Nothing is sent; the callback is told at once that the save worked. */
    public void saveInBackground(SaveCallback callback) {
        if (callback != null) {
            callback.done(null);
        }
    }
}
