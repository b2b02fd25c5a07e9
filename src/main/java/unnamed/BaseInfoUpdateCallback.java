/*
 * Adapts an update-finished callback to BaseInfoTask.notifyFinished by putting the captured task
 * ahead of the success flag, message and result it receives.
 */
package unnamed;

import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.UpdaterBase;

public final class BaseInfoUpdateCallback implements UpdaterBase.OnUpdateFinished {
    private final BaseInfoTask task;

    private BaseInfoUpdateCallback(final BaseInfoTask task) {
        this.task = task;
    }

    public static UpdaterBase.OnUpdateFinished create(final BaseInfoTask task) {
        return new BaseInfoUpdateCallback(task);
    }

    @Override
    public void onUpdateFinished(final boolean success, final String message, final Object result) {
        // Arguments pass through in the order received, and the result stays an untyped Object.
        BaseInfoTask.notifyFinished(task, success, message, result);
    }
}
