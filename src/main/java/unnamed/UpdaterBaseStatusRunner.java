/*
 * Stores an UpdaterBase with a completion flag and message, carrying no result object. When run,
 * it passes them unchanged to UpdaterBase.invokeComplete.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;

public final class UpdaterBaseStatusRunner implements Runnable {
	private final UpdaterBase base;
	private final boolean flag;
	private final String msg;

	private UpdaterBaseStatusRunner(UpdaterBase base, boolean flag, String msg) {
		this.base = base;
		this.flag = flag;
		this.msg = msg;
	}

	public static Runnable create(UpdaterBase base, boolean flag, String msg) {
		return new UpdaterBaseStatusRunner(base, flag, msg);
	}

	@Override public void run() {
		UpdaterBase.invokeComplete(base, flag, msg);
	}
}
