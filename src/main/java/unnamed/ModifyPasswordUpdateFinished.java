/*
 * Forwards an updater's boolean, string and object completion arguments, with the captured
 * activity first, to ModifyPasswordActivity.onModifyFinished.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.ModifyPasswordActivity;

public final class ModifyPasswordUpdateFinished implements UpdaterBase.OnUpdateFinished {
    private final ModifyPasswordActivity activity;

    private ModifyPasswordUpdateFinished(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public static UpdaterBase.OnUpdateFinished of(ModifyPasswordActivity modifyPasswordActivity) {
        // Builds a new callback per call, bound to the given activity.
        return new ModifyPasswordUpdateFinished(modifyPasswordActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        ModifyPasswordActivity.onModifyFinished(this.activity, z, str, obj);
    }
}
