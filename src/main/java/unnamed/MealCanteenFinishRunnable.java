/*
 * Calls MealCanteenActivity.refreshItemsOnResumeFor on the activity captured at creation whenever
 * the runnable is run.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenFinishRunnable implements Runnable {
    private final MealCanteenActivity activity;

    private MealCanteenFinishRunnable(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Runnable create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenFinishRunnable(mealCanteenActivity);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes it; nothing here switches threads.
        MealCanteenActivity.refreshItemsOnResumeFor(this.activity);
    }
}
