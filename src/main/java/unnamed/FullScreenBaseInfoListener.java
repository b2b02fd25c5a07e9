/*
 * Adapts an updater's finish callback to FullScreenActivity.onBaseInfoResultFrom, passing the
 * flag, string and result object through unchanged together with the activity captured at
 * creation.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;

public final class FullScreenBaseInfoListener implements UpdaterBase.OnUpdateFinished {
    private final FullScreenActivity activity;

    private FullScreenBaseInfoListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers depend only on OnUpdateFinished.
     */
    public static UpdaterBase.OnUpdateFinished create(FullScreenActivity activity) {
        return new FullScreenBaseInfoListener(activity);
    }

    @Override
    public void onUpdateFinished(boolean b, String str, Object obj) {FullScreenActivity.onBaseInfoResultFrom(activity,b,str,obj);}
}
