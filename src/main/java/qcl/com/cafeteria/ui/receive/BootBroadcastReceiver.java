/*
 * On a broadcast, when auto login is on, logs in with the stored default phone and that phone's
 * password, then starts CafeteriaService polling.
 */
package qcl.com.cafeteria.ui.receive;

import android.content.Context;
import android.content.Intent;

import qcl.com.cafeteria.CafeteriaService;
import qcl.com.cafeteria.PollingUtils;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.task.LoginTask;

import roboguice.receiver.RoboBroadcastReceiver;

public class BootBroadcastReceiver extends RoboBroadcastReceiver {

	@Override
	protected void handleReceive(Context context, Intent intent) {

        if (PrefConfig.isAutoLogin()) {
            LoginTask task = new LoginTask(context, PrefConfig.getDefaultPhone(),  PrefConfig.getPassword(PrefConfig.getDefaultPhone()),
                    (isSuccess, msg, data) -> startPolling(context, isSuccess, msg, data));
            task.start();
        }
	}

	/** 开启Service */
	private static void startPolling(Context context, boolean isSuccess,
									 String msg, Object data) {
		// Runs after the login finishes whether it succeeded or not. isSuccess, msg and data are
		// ignored, and 12 * 60 * 60 = 43200 is passed as the numeric argument.
		PollingUtils.startPollingService(context, 12 * 60 * 60, CafeteriaService.class,
				CafeteriaService.class.getName());
	}
}
