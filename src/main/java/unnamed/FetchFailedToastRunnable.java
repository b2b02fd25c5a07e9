package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity$2;

/**
 * Captures the callback and message at creation so the fetch failure toast can be shown later when
 * run.
 */
public final class FetchFailedToastRunnable implements Runnable {
    private final LoginActivity$2 callback;
    private final String message;

    private FetchFailedToastRunnable(LoginActivity$2 loginActivity$2, String str) {
        this.callback = loginActivity$2;
        this.message = str;
    }

    public static Runnable of(LoginActivity$2 loginActivity$2, String str) {
        return new FetchFailedToastRunnable(loginActivity$2, str);
    }

    @Override
    public void run() {
        LoginActivity$2.showFetchFailedToastFrom(this.callback, this.message);
    }
}
