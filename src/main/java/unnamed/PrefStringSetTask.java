/*
 * Captures a SharedPreferences and one string and, when run, passes both to PrefConfig.saveToken2,
 * so the call can be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefStringSetTask implements Runnable {
    private final SharedPreferences preferences;
    private final String key;

    private PrefStringSetTask(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public static Runnable create(SharedPreferences preferences, String key) {
        return new PrefStringSetTask(preferences, key);
    }

    @Override
    public void run() {
        // The string is handed on as given, with no null check here.
        PrefConfig.saveToken2(preferences, key);
    }
}
