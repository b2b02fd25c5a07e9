package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity$2;

/**
 * Captures the callback and message at creation so the toast can be shown later when run, possibly
 * on another thread.
 */
public final class LoginActivityFirstRunnable implements Runnable {
    private final LoginActivity$2 callback;
    private final String message;

    private LoginActivityFirstRunnable(LoginActivity$2 loginActivity$2, String str) {
        this.callback = loginActivity$2;
        this.message = str;
    }

    public static Runnable create(LoginActivity$2 loginActivity$2, String str) {
        return new LoginActivityFirstRunnable(loginActivity$2, str);
    }

    @Override
    public void run() {
        LoginActivity$2.showCompanyNotOpenToastFrom(this.callback, this.message);
    }
}
