/*
 * Captures a SharedPreferences, a key and a value and, when run, passes them to
 * PreferenceConfig.putConfigValue as a schedulable Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PreferenceConfig;

public final class PrefObjectSetTask implements Runnable {
    private final SharedPreferences preferences;
    private final String key;
    /**
     * Typed Object, so any kind of value is accepted here; how it is stored is left to
     * putConfigValue.
     */
    private final Object value;

    private PrefObjectSetTask(SharedPreferences preferences, String key, Object value) {
        this.preferences = preferences;
        this.key = key;
        this.value = value;
    }

    public static Runnable create(SharedPreferences preferences, String key, Object value) {
        return new PrefObjectSetTask(preferences, key, value);
    }

    @Override
    public void run() {
        PreferenceConfig.putConfigValue(preferences, key, value);
    }
}
