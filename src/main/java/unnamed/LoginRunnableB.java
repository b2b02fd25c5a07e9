package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

/**
 * Runnable that shows the invalid QR code message on the activity.
 */
public final class LoginRunnableB implements Runnable {
    private final LoginActivity activity;

    private LoginRunnableB(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new LoginRunnableB(activity);
    }

    @Override
    public void run() {LoginActivity.showInvalidQrCodeFrom(activity);}
}
