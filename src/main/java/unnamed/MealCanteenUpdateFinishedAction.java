/*
 * Passes an updater's boolean, string and object completion arguments, with the activity captured
 * at creation, to MealCanteenActivity.hideRefreshingFor.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.MealCanteenActivity;

public final class MealCanteenUpdateFinishedAction implements UpdaterBase.OnUpdateFinished {
    private final MealCanteenActivity activity;

    private MealCanteenUpdateFinishedAction(MealCanteenActivity mealCanteenActivity) {
        this.activity = mealCanteenActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(MealCanteenActivity mealCanteenActivity) {
        return new MealCanteenUpdateFinishedAction(mealCanteenActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Invoked for each completion report; arguments keep their order after the prepended
        // activity.
        MealCanteenActivity.hideRefreshingFor(this.activity, z, str, obj);
    }
}
