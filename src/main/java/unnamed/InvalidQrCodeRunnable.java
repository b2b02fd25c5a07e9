/*
 * Defers LoginActivity.showInvalidQrCodeFrom for one activity behind a Runnable; each run calls it
 * again with the same activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class InvalidQrCodeRunnable implements Runnable {
    private final LoginActivity activity;

    private InvalidQrCodeRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new InvalidQrCodeRunnable(activity);
    }

    @Override
    public void run() {LoginActivity.showInvalidQrCodeFrom(activity);}
}
