/*
 * Calls scrollToNext on the captured MealCanteenActivity each time the runnable runs.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenScrollRunnable implements Runnable {
    private final MealCanteenActivity activity;

    private MealCanteenScrollRunnable(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Runnable create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenScrollRunnable(mealCanteenActivity);
    }

    @Override
    public void run() {
        // Calls the instance method directly, so scrollToNext must be accessible from this
        // package.
        this.activity.scrollToNext();
    }
}
