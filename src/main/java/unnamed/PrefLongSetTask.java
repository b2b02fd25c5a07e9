/*
 * Captures a SharedPreferences, a key and a long and, when run, passes all three to
 * PrefConfig.putLongValue as a schedulable Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefLongSetTask implements Runnable {
    private final SharedPreferences preferences;
    private final String key;
    private final long value;

    private PrefLongSetTask(SharedPreferences preferences, String key, long value) {
        this.preferences = preferences;
        this.key = key;
        this.value = value;
    }

    public static Runnable create(SharedPreferences preferences, String key, long value) {
        return new PrefLongSetTask(preferences, key, value);
    }

    @Override
    public void run() {
        // Key and value go through in that order, unchecked here.
        PrefConfig.putLongValue(preferences, key, value);
    }
}
