/*
 * Calls NutritionStaticsActivity.refresh on the activity captured at creation each time the
 * runnable runs.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;

public final class NutritionStaticsRunnable implements Runnable {
    private final NutritionStaticsActivity activity;

    private NutritionStaticsRunnable(NutritionStaticsActivity nutritionStaticsActivity) {
        this.activity = nutritionStaticsActivity;
    }

    public static Runnable create(NutritionStaticsActivity nutritionStaticsActivity) {
        return new NutritionStaticsRunnable(nutritionStaticsActivity);
    }

    @Override
    public void run() {
        // Holds only the activity, so running it again repeats the same refresh call.
        NutritionStaticsActivity.refresh(this.activity);
    }
}
