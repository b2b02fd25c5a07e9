/*
 * Wraps one UpdaterBase; its run method calls UpdaterBase.invokeStart on it, so the start step can
 * be posted to run later.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;

public final class UpdaterBaseRunner implements Runnable {
	private final UpdaterBase base;

	private UpdaterBaseRunner(UpdaterBase base) {
		this.base = base;
	}

	public static Runnable create(UpdaterBase base) {
		return new UpdaterBaseRunner(base);
	}

	@Override public void run() {
		UpdaterBase.invokeStart(base);
	}
}
