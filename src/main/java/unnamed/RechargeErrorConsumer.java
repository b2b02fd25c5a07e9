/*
 * Per-activity Action1 for Rx errors, not a shared instance, because it must carry its
 * RechargeActivity. Each error is cast to Throwable and passed with the activity to
 * RechargeActivity.forwardWxPayError.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;

import rx.functions.Action1;

public final class RechargeErrorConsumer implements Action1 {
    private final RechargeActivity activity;

    private RechargeErrorConsumer(RechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RechargeActivity activity) {
        return new RechargeErrorConsumer(activity);
    }

    @Override
    public void call(Object error) {
        RechargeActivity.forwardWxPayError(this.activity, (Throwable) error);
    }
}
