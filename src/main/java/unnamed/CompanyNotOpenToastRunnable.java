/*
 * Wraps a login company-info callback and a message so the company-not-open toast can be shown
 * later, wherever a Runnable is taken.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivityCompanyInfoCallback;

public final class CompanyNotOpenToastRunnable implements Runnable {
    private final LoginActivityCompanyInfoCallback callback;
    private final String message;

    private CompanyNotOpenToastRunnable(LoginActivityCompanyInfoCallback loginActivityCompanyInfoCallback, String str) {
        this.callback = loginActivityCompanyInfoCallback;
        this.message = str;
    }

    /**
     * Both values are captured now and used unchanged when run() executes.
     */
    public static Runnable of(LoginActivityCompanyInfoCallback loginActivityCompanyInfoCallback, String str) {
        return new CompanyNotOpenToastRunnable(loginActivityCompanyInfoCallback, str);
    }

    @Override
    public void run() {
        LoginActivityCompanyInfoCallback.showCompanyNotOpenToastFrom(this.callback, this.message);
    }
}
