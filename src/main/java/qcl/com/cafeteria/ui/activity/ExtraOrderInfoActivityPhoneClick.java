/*
 * Handles a click on the phone row in a cv period by opening an edit dialog prefilled with the
 * current number. The dialog's listener calls callPostPhoneNumber, which posts a runnable to the
 * UI thread. That runnable is expected to call callSetPhoneNumber, which writes the number into
 * the activity's phoneModel and refreshes the adapter.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import unnamed.ExtraOrderInfoTextListener2;
import unnamed.ExtraOrderInfoRunnable;

public class ExtraOrderInfoActivityPhoneClick extends ItemViewModel.OnItemClick {

    final ExtraOrderInfoActivity activity;

    ExtraOrderInfoActivityPhoneClick(ExtraOrderInfoActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditTextFragment fragment = EditTextFragment.create(activity.getString(R.string.please_input_phone_number),activity.phoneModel.textRightRes,activity.getString(R.string.contract_type), ExtraOrderInfoTextListener2.create(this), 3);
        fragment.show(activity.getSupportFragmentManager(),"edit");
    }

    /**
     * Goes through runOnUiThread so that the model change and notifyDataSetChanged run on the main
     * thread whichever thread delivers the result.
     */
    private void postPhoneNumber(String data){
        activity.runOnUiThread(ExtraOrderInfoRunnable.create(this,data));
    }

    /**
     * Unlike the other row handlers this keeps an empty value as it is, with no placeholder.
     */
    private void setPhoneNumber(String textRightRes) {
        activity.phoneModel.textRightRes = textRightRes;
        activity.adapter.notifyDataSetChanged();
    }

    public static void callPostPhoneNumber(ExtraOrderInfoActivityPhoneClick owner, String str) {
        owner.postPhoneNumber(str);
    }

    public static void callSetPhoneNumber(ExtraOrderInfoActivityPhoneClick owner, String str) {
        owner.setPhoneNumber(str);
    }
}
