/*
 * A Runnable that calls FrenchMenuActivity.invokeRefreshView with the activity captured by create.
 * It holds no other state.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuRunnableA implements Runnable {
    private final FrenchMenuActivity activity;

    private FrenchMenuRunnableA(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FrenchMenuActivity activity) {
        return new FrenchMenuRunnableA(activity);
    }

    @Override
    public void run() {FrenchMenuActivity.invokeRefreshView(activity);}
}
