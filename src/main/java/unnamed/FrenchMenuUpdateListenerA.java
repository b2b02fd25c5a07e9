/*
 * Adapts UpdaterBase.OnUpdateFinished to FrenchMenuActivity.invokeCommitResult, passing the
 * captured activity first.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuUpdateListenerA implements UpdaterBase.OnUpdateFinished {
    private final FrenchMenuActivity activity;

    private FrenchMenuUpdateListenerA(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(FrenchMenuActivity activity) {
        return new FrenchMenuUpdateListenerA(activity);
    }

    /**
     * The boolean, string and object are passed through unchanged and are not inspected here.
     */
    @Override
    public void onUpdateFinished(boolean b, String str, Object obj) {FrenchMenuActivity.invokeCommitResult(activity,b,str,obj);}
}
