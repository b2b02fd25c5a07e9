/*
 * Wraps a login company-info callback and a message so the fetch-failed toast can be shown later,
 * wherever a Runnable is taken.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivityCompanyInfoCallback;

public final class FetchFailedToastRunnable implements Runnable {
    private final LoginActivityCompanyInfoCallback callback;
    private final String message;

    private FetchFailedToastRunnable(LoginActivityCompanyInfoCallback loginActivityCompanyInfoCallback, String str) {
        this.callback = loginActivityCompanyInfoCallback;
        this.message = str;
    }

    /**
     * Both values are fixed at creation and passed unchanged to showFetchFailedToastFrom on each
     * run.
     */
    public static Runnable of(LoginActivityCompanyInfoCallback loginActivityCompanyInfoCallback, String str) {
        return new FetchFailedToastRunnable(loginActivityCompanyInfoCallback, str);
    }

    @Override
    public void run() {
        LoginActivityCompanyInfoCallback.showFetchFailedToastFrom(this.callback, this.message);
    }
}
