package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

import qcl.com.cafeteria.common.util.Logger;

import rx.functions.Action1;

/**
 * Stateless action that casts each item to a ConcurrentLinkedQueue and hands it to
 * Logger.flushQueue; one shared instance serves all callers.
 */
public final class QueueLogAction implements Action1<Object> {

    private static final Action1<Object> INSTANCE = new QueueLogAction();

    private QueueLogAction() {
    }

    @Override
    public void call(final Object node) {
        // Any item that is not a ConcurrentLinkedQueue makes this cast throw ClassCastException.
        Logger.flushQueue((ConcurrentLinkedQueue) node);
    }

    public static Action1<Object> getInstance() {
        return INSTANCE;
    }

}
