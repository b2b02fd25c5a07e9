/*
 * A Runnable holding an activity, a flag and a message from creation. When run, it passes all
 * three to LoginActivity.handleLoginResultFrom.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class LoginDelayedRunnable implements Runnable {
    private final LoginActivity activity;
    /**
     * These values are captured once, so later runs reuse the same flag and message.
     */
    private final boolean flag;
    private final String message;

    private LoginDelayedRunnable(LoginActivity activity, boolean flag, String message) {
        this.activity = activity;
        this.flag = flag;
        this.message = message;
    }

    public static Runnable create(LoginActivity activity, boolean flag, String message) {
        return new LoginDelayedRunnable(activity, flag, message);
    }

    @Override
    public void run() {LoginActivity.handleLoginResultFrom(activity,flag,message);}
}
