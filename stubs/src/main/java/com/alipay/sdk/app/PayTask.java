/*
 * Stand-in for the Alipay SDK, which no registry here serves. Billing is not rebuilt: every
 * payment ends unpaid, answered as when the user cancels (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The answer of a payment the user did not complete. */
    private static final String CANCELLED_RESULT = "resultStatus={6001};memo={cancelled by user};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string from the server
     * @param showLoading whether a loading view would be shown while paying
     * @return the payment result, resultStatus={...};memo={...};result={...}
     */
    public String pay(String orderInfo, boolean showLoading) {
        return CANCELLED_RESULT;
    }
}
