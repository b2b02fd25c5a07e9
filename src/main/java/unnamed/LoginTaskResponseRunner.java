package unnamed;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.task.LoginTask$1;

/**
 * Runnable that saves login info from a response, capturing the response so it can run later on
 * another thread.
 */
public final class LoginTaskResponseRunner implements Runnable {
	private final LoginTask$1 task;
	private final ResponseData data;

	private LoginTaskResponseRunner(LoginTask$1 task, ResponseData data) {
		this.task = task;
		this.data = data;
	}

	public static Runnable create(LoginTask$1 task, ResponseData data) {
		return new LoginTaskResponseRunner(task, data);
	}

	@Override public void run() {
		LoginTask$1.runSaveLoginInfo(task, data);
	}
}
