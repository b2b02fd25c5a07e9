/*
 * Forwards each emitted Integer, unboxed, to MealCanteenActivity.postListRefreshFor on the
 * activity captured at creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

import rx.functions.Action1;

public final class MealCanteenTabAction implements Action1 {
    private final MealCanteenActivity activity;

    private MealCanteenTabAction(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Action1 create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenTabAction(mealCanteenActivity);
    }

    @Override
    public void call(Object obj) {
        // A null emission throws NullPointerException on unboxing; a non-Integer throws
        // ClassCastException.
        MealCanteenActivity.postListRefreshFor(this.activity, ((Integer) obj).intValue());
    }
}
