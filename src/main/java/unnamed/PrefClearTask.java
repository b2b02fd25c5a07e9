/*
 * Defers a call to PrefConfig.markStarted on the given SharedPreferences until run; the task
 * carries no value of its own.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefClearTask implements Runnable {
    private final SharedPreferences preferences;

    private PrefClearTask(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Runnable create(SharedPreferences preferences) {
        return new PrefClearTask(preferences);
    }

    @Override
    public void run() {
        PrefConfig.markStarted(preferences);
    }
}
