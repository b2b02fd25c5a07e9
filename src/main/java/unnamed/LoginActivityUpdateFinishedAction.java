/*
 * Relays an updater's completion callback, with its boolean, string and object arguments
 * unchanged, to LoginActivity.onLoginResultFrom for the activity captured at creation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.LoginActivity;

public final class LoginActivityUpdateFinishedAction implements UpdaterBase.OnUpdateFinished {
    private final LoginActivity activity;

    private LoginActivityUpdateFinishedAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static UpdaterBase.OnUpdateFinished create(LoginActivity loginActivity) {
        return new LoginActivityUpdateFinishedAction(loginActivity);
    }

    @Override
    public void onUpdateFinished(boolean z, String str, Object obj) {
        // Arguments keep their order, with the activity prepended as the first.
        LoginActivity.onLoginResultFrom(this.activity, z, str, obj);
    }
}
