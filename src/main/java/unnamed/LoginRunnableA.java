package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

/**
 * Runnable that starts login on the activity when it is posted.
 */
public final class LoginRunnableA implements Runnable {
    private final LoginActivity activity;

    private LoginRunnableA(LoginActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LoginActivity activity) {
        return new LoginRunnableA(activity);
    }

    @Override
    public void run() {LoginActivity.doLoginFrom(activity);}
}
