/*
 * Captures a SharedPreferences and a raw List and, when run, passes both to
 * PrefConfig.savePushChannelsPref as a schedulable Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

import qcl.com.cafeteria.common.PrefConfig;

public final class PrefListSetTask implements Runnable {
    private final SharedPreferences preferences;
    /**
     * Held by reference, so edits to the list after create reach the call.
     */
    private final List list;

    private PrefListSetTask(SharedPreferences preferences, List list) {
        this.preferences = preferences;
        this.list = list;
    }

    public static Runnable create(SharedPreferences preferences, List list) {
        return new PrefListSetTask(preferences, list);
    }

    @Override
    public void run() {
        PrefConfig.savePushChannelsPref(preferences, list);
    }
}
