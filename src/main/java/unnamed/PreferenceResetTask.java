/*
 * Defers a call to PreferenceConfig.clearPrefs on the given SharedPreferences until run, so it can
 * be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.common.PreferenceConfig;

public final class PreferenceResetTask implements Runnable {
    private final SharedPreferences preferences;

    private PreferenceResetTask(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Runnable create(final SharedPreferences preferences) {
        return new PreferenceResetTask(preferences);
    }

    @Override
    public void run() {
        PreferenceConfig.clearPrefs(preferences);
    }
}
