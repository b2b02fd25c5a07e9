/*
 * A Runnable that fixes a flag and a message at creation. When run, it hands them, with the
 * activity, to FrenchMenuActivity.invokePeriodMenuLoaded.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuUpdateRunnable implements Runnable {
    private final FrenchMenuActivity activity;
    /**
     * Both values are final, so every run of one instance passes the same pair.
     */
    private final boolean flag;
    private final String message;

    private FrenchMenuUpdateRunnable(FrenchMenuActivity activity, boolean flag, String message) {
        this.activity = activity;
        this.flag = flag;
        this.message = message;
    }

    public static Runnable create(FrenchMenuActivity activity, boolean flag, String message) {
        return new FrenchMenuUpdateRunnable(activity, flag, message);
    }

    @Override
    public void run() {FrenchMenuActivity.invokePeriodMenuLoaded(activity,flag,message);}
}
