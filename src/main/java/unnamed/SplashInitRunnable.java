/*
 * Runnable holding a SplashActivity. When run, it calls SplashActivity.goNext on that activity, so
 * the move onward can be posted or delayed.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.SplashActivity;

public final class SplashInitRunnable implements Runnable {
    private final SplashActivity activity;

    private SplashInitRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new SplashInitRunnable(activity);
    }

    @Override
    public void run() {
        SplashActivity.goNext(this.activity);
    }
}
