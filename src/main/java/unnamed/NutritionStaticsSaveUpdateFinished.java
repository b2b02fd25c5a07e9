/*
 * Forwards an updater's boolean, string and object completion arguments, with the activity
 * captured at creation, to NutritionStaticsActivity.dismissOnError.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;

public final class NutritionStaticsSaveUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final NutritionStaticsActivity activity;

    private NutritionStaticsSaveUpdateFinished(NutritionStaticsActivity nutritionStaticsActivity) {
        this.activity = nutritionStaticsActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(NutritionStaticsActivity nutritionStaticsActivity) {
        return new NutritionStaticsSaveUpdateFinished(nutritionStaticsActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Same shape as the other NutritionStatics completion callbacks; only the target,
        // dismissOnError, differs.
        NutritionStaticsActivity.dismissOnError(this.activity, z, str, obj);
    }
}
