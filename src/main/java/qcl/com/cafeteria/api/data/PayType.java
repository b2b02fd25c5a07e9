/*
 * Payment methods with their server strings, a sort rank and a display label. ApiOrder.isThirdPay
 * and HallPayInfo.supportPayTypes use the same strings.
 */
package qcl.com.cafeteria.api.data;

import android.support.annotation.NonNull;

public enum PayType {
    COMMON("common"), ALIPAY("alipay"), WEIXINPAY("weixinpay"), CCP("companycardpay"),
    UNKNOWN("unknown");

    private final String value;

    PayType(String value) {
        this.value = value;
    }

    /**
     * Unmatched strings fall back to COMMON, not UNKNOWN. UNKNOWN comes back only for the exact
     * string unknown, and a null argument also gives COMMON.
     */
    public static PayType from(@NonNull String value) {
        // Unknown values fall back to COMMON.
        for (PayType type : values()) {
            if (type.value().equals(value)) {
                return type;
            }
        }
        return COMMON;
    }

    public String value() {
        return value;
    }

    /**
     * Third-party methods rank higher: ALIPAY gets 4 and WEIXINPAY 3, while COMMON, CCP and
     * UNKNOWN all get 2 through the default branch.
     */
    public int order() {
        switch (this) {
            case ALIPAY:
                return 4;
            case WEIXINPAY:
                return 3;
            case COMMON:
            default:
                return 2;
        }
    }
    /**
     * Compares by identity, so a null type takes the last branch; only ALIPAY and WEIXINPAY get
     * their own label.
     */
    public static String showString(PayType type) {
        if (type == PayType.ALIPAY) {
            return "支付宝";
        } else if (type == PayType.WEIXINPAY) {
            return "微信支付";
        } else {
            return "其他";
        }
    }
}
