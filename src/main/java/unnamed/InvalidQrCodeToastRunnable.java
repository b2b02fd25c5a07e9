/*
 * Defers LoginActivity.showInvalidQrCodeToastFrom for one activity behind a Runnable; every run
 * repeats the call with the activity given at creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class InvalidQrCodeToastRunnable implements Runnable {
    private final LoginActivity activity;

    private InvalidQrCodeToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new InvalidQrCodeToastRunnable(activity);
    }

    @Override
    public void run() {LoginActivity.showInvalidQrCodeToastFrom(activity);}
}
