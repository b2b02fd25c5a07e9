/*
 * Re-checks a recharge order on click: a loading dialog is shown, then a GetRechargeOrderTask for
 * activity.orderId starts, and its callback sends the result through forwardReloadOrder to
 * activity.onOrderReloaded.
 */
package qcl.com.cafeteria.ui.activity.recharge;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.task.GetRechargeOrderTask;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import unnamed.RechargeDetailActivityRecheckUpdateCallback;

/**
 * Re-check button of the two-button row: asks the server whether the order is paid.
 */
public class RechargeDetailActivityRecheckClick extends ItemViewModel.OnItemClick {

    final RechargeDetailActivity activity;

    RechargeDetailActivityRecheckClick(RechargeDetailActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is stored in the activity's progressDialog field, where it stays after this
        // method returns.
        activity.progressDialog = ProgressDialog.create(R.string.loading_data);
        activity.progressDialog.show(activity.getSupportFragmentManager(), "loading");

        GetRechargeOrderTask task = new GetRechargeOrderTask(activity, activity.orderId,
                RechargeDetailActivityRecheckUpdateCallback.create(activity));
        task.start();
    }

    public static void forwardReloadOrder(RechargeDetailActivity activity, boolean success, String message, Object data) {
        // Passes success, message and data through unchanged.
        activity.onOrderReloaded(success, message, data);
    }
}
