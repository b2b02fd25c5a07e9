package unnamed;

import qcl.com.cafeteria.common.util.Logger;

/**
 * Stateless uncaught-exception handler that forwards the thread and throwable to Logger.onCrash;
 * one shared instance serves all callers.
 */
public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    private static final Thread.UncaughtExceptionHandler INSTANCE = new UncaughtExceptionLogger();

    private UncaughtExceptionLogger() {
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // Nothing is rethrown or swallowed here; the outcome depends entirely on Logger.onCrash.
        Logger.onCrash(thread, ex);
    }

    public static Thread.UncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

}
