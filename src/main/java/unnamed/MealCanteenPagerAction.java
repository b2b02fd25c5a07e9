/*
 * Hands each emitted ViewPager to MealCanteenActivity.setupBannerPagerFor, along with the activity
 * captured at creation.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

import rx.functions.Action1;

public final class MealCanteenPagerAction implements Action1 {
    private final MealCanteenActivity activity;

    private MealCanteenPagerAction(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Action1 create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenPagerAction(mealCanteenActivity);
    }

    @Override
    public void call(Object obj) {
        // Emissions other than a ViewPager or a subclass fail the cast with ClassCastException.
        MealCanteenActivity.setupBannerPagerFor(this.activity, (ViewPager) obj);
    }
}
