/*
 * Captures a SharedPreferences and a CurrencyDetail and, when run, hands both to
 * PrefConfig.putPriceCurrency, so the call can be scheduled as a Runnable.
 */
package unnamed;

import android.content.SharedPreferences;

import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.common.PrefConfig;

public final class PrefCurrencyClearTask implements Runnable {
    private final SharedPreferences preferences;
    /**
     * Held by reference, so changes to the object after create reach the call.
     */
    private final CurrencyDetail detail;

    private PrefCurrencyClearTask(SharedPreferences preferences, CurrencyDetail detail) {
        this.preferences = preferences;
        this.detail = detail;
    }

    public static Runnable create(SharedPreferences preferences, CurrencyDetail detail) {
        return new PrefCurrencyClearTask(preferences, detail);
    }

    @Override
    public void run() {
        PrefConfig.putPriceCurrency(preferences, detail);
    }
}
