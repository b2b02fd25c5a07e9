/*
 * A Runnable that calls FullScreenActivity.loginFrom with the activity captured by create. Running
 * it again repeats the same call.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.FullScreenActivity;

public final class FullScreenRunnable implements Runnable {
    private final FullScreenActivity activity;

    private FullScreenRunnable(FullScreenActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FullScreenActivity activity) {
        return new FullScreenRunnable(activity);
    }

    @Override
    public void run() {FullScreenActivity.loginFrom(activity);}
}
