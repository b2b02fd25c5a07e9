/*
 * A Runnable that carries a zxing IntentResult from creation. When run, it passes that result,
 * with the activity, to LoginActivity.loadCompanyInfoFrom.
 */
package unnamed;

import com.google.zxing.integration.android.IntentResult;

import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class LoginScanResultRunnable implements Runnable {
    private final LoginActivity activity;
    /**
     * The result is stored as given and is not checked for null here.
     */
    private final IntentResult result;

    private LoginScanResultRunnable(LoginActivity activity, IntentResult result) {
        this.activity = activity;
        this.result = result;
    }

    public static Runnable create(LoginActivity activity, IntentResult result) {
        return new LoginScanResultRunnable(activity, result);
    }

    @Override
    public void run() {LoginActivity.loadCompanyInfoFrom(activity,result);}
}
