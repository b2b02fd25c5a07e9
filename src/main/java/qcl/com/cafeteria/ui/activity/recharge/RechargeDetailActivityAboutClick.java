package qcl.com.cafeteria.ui.activity.recharge;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.RechargeDetailSubConfirmListener;

/**
 * Click handler for the "about recharge" text button in the history layout; it only shows an
 * explanation dialog whose confirm does nothing.
 */
public class RechargeDetailActivityAboutClick extends ItemViewModel.OnItemClick {

    final RechargeDetailActivity activity;

    RechargeDetailActivityAboutClick(RechargeDetailActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        ModelDialog dialog = ModelDialog.create(
                activity.getString(R.string.recharge_adout_detail),
                RechargeDetailSubConfirmListener.getInstance());
        dialog.show(activity.getSupportFragmentManager(), "model");
    }

    public static void forwardNoOp() {
    }
}
