package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.MealCanteenActivity$1;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

/**
 * Keeps the progress dialog from creation so the callback can dismiss that same dialog when the
 * update finishes.
 */
public final class MealCanteenProgressUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final MealCanteenActivity$1 callback;
    private final ProgressDialog progressDialog;

    private MealCanteenProgressUpdateFinished(MealCanteenActivity$1 mealCanteenActivity$1, ProgressDialog progressDialog) {
        this.callback = mealCanteenActivity$1;
        this.progressDialog = progressDialog;
    }

    public static UpdaterBase.OnUpdateFinished create(MealCanteenActivity$1 mealCanteenActivity$1, ProgressDialog progressDialog) {
        return new MealCanteenProgressUpdateFinished(mealCanteenActivity$1, progressDialog);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // The flag, message and payload are passed through unchanged after the dialog and
        // callback.
        MealCanteenActivity$1.dismissProgressOnFinished(this.callback, this.progressDialog, z, str, obj);
    }
}
