/*
 * Adapts an update-finished callback to BaseInfoTask.onCurrencyDone by putting the task captured
 * at creation ahead of the success flag, message and result it receives.
 */
package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

public final class BaseInfoRefreshCallback implements UpdaterBase.OnUpdateFinished {
    private final BaseInfoTask task;

    private BaseInfoRefreshCallback(final BaseInfoTask task) {
        this.task = task;
    }

    public static UpdaterBase.OnUpdateFinished create(final BaseInfoTask task) {
        return new BaseInfoRefreshCallback(task);
    }

    @Override
    public void onUpdateFinished(final boolean success, final String message, final Object result) {
        // The three values pass through in the order received, and the result is not cast here.
        BaseInfoTask.onCurrencyDone(task, success, message, result);
    }
}
