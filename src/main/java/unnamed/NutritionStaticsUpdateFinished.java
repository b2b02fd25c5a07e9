/*
 * Forwards an updater's boolean, string and object completion arguments, with the activity
 * captured at creation, to NutritionStaticsActivity.dismissOnLoad.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;

public final class NutritionStaticsUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final NutritionStaticsActivity activity;

    private NutritionStaticsUpdateFinished(NutritionStaticsActivity nutritionStaticsActivity) {
        this.activity = nutritionStaticsActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(NutritionStaticsActivity nutritionStaticsActivity) {
        return new NutritionStaticsUpdateFinished(nutritionStaticsActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Arguments pass through unchanged and in order after the captured activity; nothing is
        // inspected here.
        NutritionStaticsActivity.dismissOnLoad(this.activity, z, str, obj);
    }
}
