/*
 * Captures a SharedPreferences and a CurrencyDetail and, when run, hands both to
 * PrefConfig.putBalanceCurrency, so the call can be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.common.PrefConfig;

public final class PrefCurrencySetTask implements Runnable {
    private final SharedPreferences preferences;
    /**
     * Held by reference, so changes to the object after create reach the call.
     */
    private final CurrencyDetail detail;

    private PrefCurrencySetTask(SharedPreferences preferences, CurrencyDetail detail) {
        this.preferences = preferences;
        this.detail = detail;
    }

    public static Runnable create(SharedPreferences preferences, CurrencyDetail detail) {
        return new PrefCurrencySetTask(preferences, detail);
    }

    @Override
    public void run() {
        PrefConfig.putBalanceCurrency(preferences, detail);
    }
}
