/*
 * Captures a LoginTaskObserver and the ResponseData it received. When run, it passes both to
 * LoginTaskObserver.runSaveLoginInfo, so the save happens on whichever thread executes the
 * runnable.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.task.LoginTaskObserver;

public final class LoginTaskResponseRunner implements Runnable {
	private final LoginTaskObserver task;
	private final ResponseData data;

	private LoginTaskResponseRunner(LoginTaskObserver task, ResponseData data) {
		this.task = task;
		this.data = data;
	}

	public static Runnable create(LoginTaskObserver task, ResponseData data) {
		return new LoginTaskResponseRunner(task, data);
	}

	@Override public void run() {
		LoginTaskObserver.runSaveLoginInfo(task, data);
	}
}
