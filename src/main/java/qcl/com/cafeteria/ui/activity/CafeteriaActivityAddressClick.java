package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import unnamed.CafeteriaTextResultListener;

/**
 * Click handler for the address row. The prompt starts with the stored address (or the "unknown"
 * text) and the entered address is committed by the activity.
 */
public class CafeteriaActivityAddressClick extends ItemViewModel.OnItemClick {

    final CafeteriaActivity activity;

    CafeteriaActivityAddressClick(CafeteriaActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String address = activity.prefConfig.get().getUserInfo().address;
        if (address == null || address.equals("")) {
            address = activity.getString(R.string.unknown);
        }
        EditTextFragment fragment = EditTextFragment.create(activity.getString(R.string.please_input_your_address), address, activity.getString(R.string.set_address), CafeteriaTextResultListener.create(activity));
        fragment.show(activity.getSupportFragmentManager(), "set_address");
    }

    public static void commitAddressFrom(CafeteriaActivity activity, String address) {
        activity.commitAddress(address);
    }
}
