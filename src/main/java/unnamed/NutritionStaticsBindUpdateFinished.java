/*
 * Forwards an updater's boolean, string and object completion arguments, with the activity
 * captured at creation, to NutritionStaticsActivity.dismissOnSave.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;

public final class NutritionStaticsBindUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final NutritionStaticsActivity activity;

    private NutritionStaticsBindUpdateFinished(NutritionStaticsActivity nutritionStaticsActivity) {
        this.activity = nutritionStaticsActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(NutritionStaticsActivity nutritionStaticsActivity) {
        return new NutritionStaticsBindUpdateFinished(nutritionStaticsActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Each of the three NutritionStatics completion callbacks forwards the same arguments;
        // only the target method differs, here dismissOnSave.
        NutritionStaticsActivity.dismissOnSave(this.activity, z, str, obj);
    }
}
