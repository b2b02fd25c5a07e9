/*
 * Defers LoginActivity.doLoginFrom for one activity behind a Runnable, so the login can run
 * wherever a Runnable is accepted, after creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class DoLoginRunnable implements Runnable {
    private final LoginActivity activity;

    private DoLoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new DoLoginRunnable(activity);
    }

    @Override
    public void run() {LoginActivity.doLoginFrom(activity);}
}
