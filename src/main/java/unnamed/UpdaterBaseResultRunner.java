/*
 * Captures an UpdaterBase with a completion flag, message and result. When run later, it passes
 * exactly those values to UpdaterBase.invokeCompleteWithResult; the fields are final, so nothing
 * changes between creation and execution.
 */
package unnamed;

import qcl.com.cafeteria.task.UpdaterBase;

public final class UpdaterBaseResultRunner implements Runnable {
	private final UpdaterBase base;
	private final boolean flag;
	private final String msg;
	private final Object result;

	private UpdaterBaseResultRunner(UpdaterBase base, boolean flag, String msg, Object result) {
		this.base = base;
		this.flag = flag;
		this.msg = msg;
		this.result = result;
	}

	public static Runnable create(UpdaterBase base, boolean flag, String msg, Object result) {
		return new UpdaterBaseResultRunner(base, flag, msg, result);
	}

	@Override public void run() {
		UpdaterBase.invokeCompleteWithResult(base, flag, msg, result);
	}
}
