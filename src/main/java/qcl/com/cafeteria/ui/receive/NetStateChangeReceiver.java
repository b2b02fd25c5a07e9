/*
 * On each broadcast, restarts CafeteriaService polling with 43200 (12 * 60 * 60), then forwards
 * the current network state to NetStatePublisher.
 */
package qcl.com.cafeteria.ui.receive;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;

import qcl.com.cafeteria.CafeteriaService;
import qcl.com.cafeteria.PollingUtils;
import qcl.com.cafeteria.common.util.NetStatePublisher;
import qcl.com.cafeteria.common.util.NetUtil;

import roboguice.receiver.RoboBroadcastReceiver;

public class NetStateChangeReceiver extends RoboBroadcastReceiver{

    @Inject
    NetStatePublisher netStatePublisher;

	@Override
	protected void handleReceive(Context context, Intent intent) {

        PollingUtils.startPollingService(context, 12 * 60 * 60, CafeteriaService.class, CafeteriaService.class.getName());
        int netState = NetUtil.getNetState(context);

        // Posts every network state value except 4.
        if (netState != 4) {
            netStatePublisher.postNetStateEvent(netState);
        }
	}
}
