/*
 * Adapts an updater's finish callback to FullScreenActivity.onLoginResultFrom, forwarding the
 * flag, string and result object unchanged along with the activity captured at creation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;

public final class FullScreenLoginListener implements UpdaterBase.OnUpdateFinished {
    private final FullScreenActivity activity;

    private FullScreenLoginListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(FullScreenActivity activity) {
        return new FullScreenLoginListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean b, String str, Object obj) {FullScreenActivity.onLoginResultFrom(activity,b,str,obj);}
}
