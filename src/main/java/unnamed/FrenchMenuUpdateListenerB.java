/*
 * Adapts UpdaterBase.OnUpdateFinished to FrenchMenuActivity.invokeDismissProgress, passing the
 * captured activity first.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuUpdateListenerB implements UpdaterBase.OnUpdateFinished {
    private final FrenchMenuActivity activity;

    private FrenchMenuUpdateListenerB(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(FrenchMenuActivity activity) {
        return new FrenchMenuUpdateListenerB(activity);
    }

    /**
     * The boolean, string and object are passed through unchanged and are not inspected here.
     */
    @Override
    public void onUpdateFinished(boolean b, String str, Object obj) {FrenchMenuActivity.invokeDismissProgress(activity,b,str,obj);}
}
