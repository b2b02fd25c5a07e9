/*
 * Calls MealCanteenActivity.refreshItemsFor on the activity captured at creation each time the
 * runnable runs.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenRunnable implements Runnable {
    private final MealCanteenActivity activity;

    private MealCanteenRunnable(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Runnable create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenRunnable(mealCanteenActivity);
    }

    @Override
    public void run() {
        // Can run repeatedly; each run repeats the same call.
        MealCanteenActivity.refreshItemsFor(this.activity);
    }
}
