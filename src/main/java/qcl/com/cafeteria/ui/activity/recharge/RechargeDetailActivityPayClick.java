/*
 * Runs the pay step of a recharge order when the pay button is clicked. It first checks the
 * order's pay status against server time, then picks Alipay or WeChat Pay from the order's pay
 * type. For either provider it shows a loading dialog and subscribes to the pay task on the io
 * scheduler, adding the subscription to the activity's cs. Success and error emissions come back
 * through small action objects to the static forwarders below, which call the activity's
 * onPaySucceeded or onPayFailed.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.pay.AliPayTask;
import qcl.com.cafeteria.pay.WXPayTask;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import rx.schedulers.Schedulers;

import unnamed.RechargeDetailActivityPayBooleanAction;
import unnamed.RechargeDetailActivityPayErrorAction;
import unnamed.RechargeDetailActivityPayErrorHandler;
import unnamed.RechargeDetailActivityPayFlagAction;

/**
 * Pay button of the two-button row. It reads detail when clicked, not when built.
 */
public class RechargeDetailActivityPayClick extends ItemViewModel.OnItemClick {

    /**
     * Source of detail, orderId and prefConfig, and the target of every forwarder below.
     */
    final RechargeDetailActivity activity;

    RechargeDetailActivityPayClick(RechargeDetailActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        // Status 0 means the deadline passed after the list was built. The rebuild drops
        // the pay buttons before the toast explains why.
        if (activity.detail.getPayStatusInt(activity.prefConfig.get().getServerTime())==0){
            activity.adapter.resetWithModels(activity.buildModels());
            MyToast.toastText(activity, activity.getString(R.string.recharge_exceed_time), false);
            // Returns before any pay task or loading dialog is created.
            return;
        }

        // payType is read from detail at click time, so a reload of detail changes which branch
        // runs.
        if (PayType.from(activity.detail.payType) == PayType.ALIPAY) {
            // Both the order id and the signed-in user id go into the task.
            AliPayTask aliPayTask = new AliPayTask(activity.orderId, activity.prefConfig.get().getUserId());
            // The dialog goes into the activity's field, replacing whatever reference was there.
            activity.progressDialog = ProgressDialog.create(R.string.loading_data);
            activity.progressDialog.show(activity.getSupportFragmentManager(), "loading");
            // Both subscribe and observe run on the io scheduler, so the callbacks run off
            // the main thread.
            activity.cs.add(aliPayTask.pay(activity).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(RechargeDetailActivityPayBooleanAction.create(this),
                            RechargeDetailActivityPayErrorAction.create(this)));
        } else if (PayType.from(activity.detail.payType) == PayType.WEIXINPAY) {
            WXPayTask wxPayTask = new WXPayTask(activity.orderId, activity.prefConfig.get().getUserId());
            activity.progressDialog = ProgressDialog.create(R.string.loading_data);
            activity.progressDialog.show(activity.getSupportFragmentManager(), "loading");
            // Same steps as the Alipay branch, with its own success and error actions; both pairs
            // end at the same activity methods.
            activity.cs.add(wxPayTask.pay(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            RechargeDetailActivityPayFlagAction.create(this),
                            RechargeDetailActivityPayErrorHandler.create(this)));
        } else {
            // Any other pay type only toasts; no dialog is shown and nothing is subscribed.
            MyToast.toastText(activity, activity.getString(R.string.recharge_pay_type_unsupport), false);
        }
    }

    public static void forwardPaySucceeded(RechargeDetailActivityPayClick callback, Boolean balance) {
        callback.activity.onPaySucceeded(balance);
    }

    public static void forwardPayFailed(RechargeDetailActivityPayClick callback, Throwable t) {
        callback.activity.onPayFailed(t);
    }

    /**
     * Calls the same onPaySucceeded as forwardPaySucceeded, so both pay providers converge there.
     */
    public static void forwardPayResultReloaded(RechargeDetailActivityPayClick callback, Boolean flag) {
        callback.activity.onPaySucceeded(flag);
    }

    public static void forwardPayErrorReloaded(RechargeDetailActivityPayClick callback, Throwable t) {
        callback.activity.onPayFailed(t);
    }
}
