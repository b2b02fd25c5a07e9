/*
 * Captures a SharedPreferences and two strings and, when run, passes them to
 * PrefConfig.putStringEntryCopy as a schedulable Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefStringPairSetTask implements Runnable {
    private final SharedPreferences preferences;
    private final String key;
    private final String value;

    private PrefStringPairSetTask(SharedPreferences preferences, String key, String value) {
        this.preferences = preferences;
        this.key = key;
        this.value = value;
    }

    public static Runnable create(SharedPreferences preferences, String key, String value) {
        return new PrefStringPairSetTask(preferences, key, value);
    }

    @Override
    public void run() {
        // Key comes before value in the call; swapping the create arguments would swap them here
        // too.
        PrefConfig.putStringEntryCopy(preferences, key, value);
    }
}
