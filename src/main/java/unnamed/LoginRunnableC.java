package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

/**
 * Runnable that shows the invalid QR code toast on the activity.
 */
public final class LoginRunnableC implements Runnable {
    private final LoginActivity activity;

    private LoginRunnableC(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new LoginRunnableC(activity);
    }

    @Override
    public void run() {LoginActivity.showInvalidQrCodeToastFrom(activity);}
}
