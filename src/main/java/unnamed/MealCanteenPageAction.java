/*
 * Forwards each emitted Integer to MealCanteenActivity.postOrderUpdateFor on the activity captured
 * at creation.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

import rx.functions.Action1;

public final class MealCanteenPageAction implements Action1 {
    private final MealCanteenActivity activity;

    private MealCanteenPageAction(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static Action1 create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenPageAction(mealCanteenActivity);
    }

    @Override
    public void call(Object obj) {
        // Unboxed with intValue, so a null emission throws NullPointerException and a non-Integer
        // throws ClassCastException.
        MealCanteenActivity.postOrderUpdateFor(this.activity, ((Integer) obj).intValue());
    }
}
