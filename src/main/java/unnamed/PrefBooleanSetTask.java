/*
 * Captures a SharedPreferences and a boolean and, when run, passes both to
 * PrefConfig.putAutoLogin, so the call can be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefBooleanSetTask implements Runnable {
    private final SharedPreferences preferences;
    /**
     * Fixed at creation; every run passes this same value.
     */
    private final boolean value;

    private PrefBooleanSetTask(SharedPreferences preferences, boolean value) {
        this.preferences = preferences;
        this.value = value;
    }

    public static Runnable create(SharedPreferences preferences, boolean value) {
        return new PrefBooleanSetTask(preferences, value);
    }

    @Override
    public void run() {
        PrefConfig.putAutoLogin(preferences, value);
    }
}
