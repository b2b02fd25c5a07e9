/*
 * UpdaterBase completion callback for one ModifyContactActivity. The success flag, message and
 * result object go unchanged to ModifyContactActivity.invokeOnModifyResult; this listener neither
 * inspects nor filters the outcome.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.cv.ModifyContactActivity;

public final class ModifyContactUpdateListener implements UpdaterBase.OnUpdateFinished {
    private final ModifyContactActivity activity;

    private ModifyContactUpdateListener(ModifyContactActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(ModifyContactActivity activity) {
        return new ModifyContactUpdateListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean success, String message, Object result) {
        ModifyContactActivity.invokeOnModifyResult(this.activity, success, message, result);
    }
}
