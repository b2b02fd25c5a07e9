/*
 * Reloads the recharge order on a CountDownTimer: each onTick and the onFinish start a new
 * GetRechargeOrderTask for activity.orderId, and the results return through callback objects to
 * the static forwarders, which pass them to activity.onDetailLoaded unchanged.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.os.CountDownTimer;

import qcl.com.cafeteria.task.GetRechargeOrderTask;

import unnamed.RechargeDetailSubUpdateCallback;
import unnamed.RechargeDetailSubUpdateCallbackB;

/**
 * Polls the order every 15 seconds until the pay deadline; each tick and the final one reload the
 * order into onDetailLoaded.
 */
public class RechargeDetailActivityPollTimer extends CountDownTimer {

    final RechargeDetailActivity activity;

    /**
     * millisInFuture is the total run time and countDownInterval the gap between ticks, as
     * CountDownTimer defines them.
     */
    RechargeDetailActivityPollTimer(RechargeDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // A new task is built per tick; tasks are not reused.
        GetRechargeOrderTask task = new GetRechargeOrderTask(activity, activity.orderId,
                RechargeDetailSubUpdateCallback.create(activity));
        task.start();
    }

    @Override
    public void onFinish() {
        // The last reload uses a different callback class but ends in the same onDetailLoaded.
        GetRechargeOrderTask task = new GetRechargeOrderTask(activity, activity.orderId,
                RechargeDetailSubUpdateCallbackB.create(activity));
        task.start();
    }

    public static void forwardTimerDetail(RechargeDetailActivity activity, boolean success, String message, Object data) {
        activity.onDetailLoaded(success, message, data);
    }

    public static void forwardTimerReload(RechargeDetailActivity activity, boolean success, String message, Object data) {
        activity.onDetailLoaded(success, message, data);
    }
}
