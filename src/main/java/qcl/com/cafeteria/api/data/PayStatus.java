/*
 * Payment states of an order and the strings the server uses for them; ApiOrder compares payStatus
 * against value() rather than parsing it.
 */
package qcl.com.cafeteria.api.data;

import android.support.annotation.NonNull;

public enum PayStatus {
    NOPAY("NOPAY"),
    PAYING("PAYING"),
    PAYED("PAYED"),
    REFUNDING("REFUNDING"),
    /**
     * The constant name differs from its wire string, REFUND_OFFLINE.
     */
    REFUNDED("REFUND_OFFLINE"),
    REFUND("REFUND"),
    PAY_CLOSED("PAY_CLOSED");

    private final String value;

    PayStatus(String value) {
        this.value = value;
    }

    /**
     * A linear scan over values(); a null argument matches nothing and also gives PAY_CLOSED.
     */
    public static PayStatus from(@NonNull String value) {
        // Unknown values fall back to PAY_CLOSED.
        for (PayStatus status: values()) {
            if (status.value().equals(value)) {
                return status;
            }
        }
        return PAY_CLOSED;
    }

    public String value() {
        return value;
    }
}
