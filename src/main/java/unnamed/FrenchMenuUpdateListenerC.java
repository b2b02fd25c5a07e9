/*
 * Adapts UpdaterBase.OnUpdateFinished to FrenchMenuActivity.invokePostPayResult, passing the
 * captured activity first.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;
import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuUpdateListenerC implements UpdaterBase.OnUpdateFinished {
    private final FrenchMenuActivity activity;

    private FrenchMenuUpdateListenerC(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    public static UpdaterBase.OnUpdateFinished create(FrenchMenuActivity activity) {
        return new FrenchMenuUpdateListenerC(activity);
    }

    /**
     * The boolean, string and object are passed through unchanged and are not inspected here.
     */
    @Override
    public void onUpdateFinished(boolean b, String str, Object obj) {FrenchMenuActivity.invokePostPayResult(activity,b,str,obj);}
}
