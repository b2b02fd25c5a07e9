/*
 * Forwards an updater's boolean, string and object completion arguments, plus a captured
 * MealCanteenActivityDeleteOrderClick and ProgressDialog, to
 * MealCanteenActivityDeleteOrderClick.dismissProgressOnFinished.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.MealCanteenActivityDeleteOrderClick;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

public final class MealCanteenProgressUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final MealCanteenActivityDeleteOrderClick callback;
    /**
     * Held so the static handler receives the very dialog that was passed to create.
     */
    private final ProgressDialog progressDialog;

    private MealCanteenProgressUpdateFinished(MealCanteenActivityDeleteOrderClick mealCanteenActivityDeleteOrderClick, ProgressDialog progressDialog) {
        this.callback = mealCanteenActivityDeleteOrderClick;
        this.progressDialog = progressDialog;
    }

    public static UpdaterBase.OnUpdateFinished create(MealCanteenActivityDeleteOrderClick mealCanteenActivityDeleteOrderClick, ProgressDialog progressDialog) {
        return new MealCanteenProgressUpdateFinished(mealCanteenActivityDeleteOrderClick, progressDialog);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // The two captured objects come first, then the updater's three arguments in order.
        MealCanteenActivityDeleteOrderClick.dismissProgressOnFinished(this.callback, this.progressDialog, z, str, obj);
    }
}
