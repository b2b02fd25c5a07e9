/*
 * Captures a SharedPreferences and a long and, when run, passes both to
 * PrefConfig.saveMoreLikeHall, so the call can be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefLongApplyTask implements Runnable {
    private final SharedPreferences preferences;
    /**
     * Fixed at creation; every run passes this same value.
     */
    private final long value;

    private PrefLongApplyTask(SharedPreferences preferences, long value) {
        this.preferences = preferences;
        this.value = value;
    }

    public static Runnable create(SharedPreferences preferences, long value) {
        return new PrefLongApplyTask(preferences, value);
    }

    @Override
    public void run() {
        PrefConfig.saveMoreLikeHall(preferences, value);
    }
}
