/*
 * Deletes an ordered period's order. A click shows a progress dialog and starts a DeleteOrderTask
 * with the row's order id. The task's finish callback is built from this handler and that dialog.
 * When it finishes, onDeleteFinished closes the dialog and toasts success or failure together with
 * the error message.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.task.DeleteOrderTask;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodWithOrderModel;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import unnamed.MealCanteenProgressUpdateFinished;

/**
 * Delete button of an ordered period row: deletes the row's order behind a progress dialog. The
 * order manager's change then rebuilds the list.
 */
public class MealCanteenActivityDeleteOrderClick extends ItemViewModel.OnItemClick {

    final MealCanteenActivity activity;

    MealCanteenActivityDeleteOrderClick(MealCanteenActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog progressDialog = ProgressDialog.create(R.string.delete);
        progressDialog.show(activity.getSupportFragmentManager(), "progress");
        // The order id is read from the row's model at click time, so the model must be a
        // PeriodWithOrderModel.
        DeleteOrderTask task = new DeleteOrderTask(activity, ((PeriodWithOrderModel) model).order.orderId,
                MealCanteenProgressUpdateFinished.create(this, progressDialog));
        task.start();
    }

    private void onDeleteFinished(ProgressDialog progressDialog, boolean success, String errorMsg, Object obj) {
        // The dialog instance is passed through the callback, so this dismisses exactly the dialog
        // this click opened.
        progressDialog.dismiss();
        MyToast.toast(activity, success, success ? ResourceUtil.getString(R.string.delete_order_success)
                : ResourceUtil.getString(R.string.delete_order_failed), errorMsg);
    }

    public static void dismissProgressOnFinished(MealCanteenActivityDeleteOrderClick owner, ProgressDialog progressDialog, boolean success, String errorMsg, Object obj) {
        owner.onDeleteFinished(progressDialog, success, errorMsg, obj);
    }
}
