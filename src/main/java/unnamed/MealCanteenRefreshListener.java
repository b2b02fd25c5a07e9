/*
 * Calls MealCanteenActivity.fetchPeriodsFor on the activity captured at creation each time a swipe
 * refresh is triggered.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MealCanteenActivity activity;

    private MealCanteenRefreshListener(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenRefreshListener(mealCanteenActivity);
    }

    @Override
    public void onRefresh() {
        // The refresh gesture supplies no arguments, so only the captured activity is passed.
        MealCanteenActivity.fetchPeriodsFor(this.activity);
    }
}
