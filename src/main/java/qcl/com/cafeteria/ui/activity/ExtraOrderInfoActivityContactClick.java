/*
 * Handles a click on the contact row by opening an edit dialog with empty initial text. The
 * dialog's result listener calls back through callOnContactInput, which writes the value into the
 * activity's contactModel, refreshes the adapter and emits the raw input on contactSubject.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import unnamed.ExtraOrderInfoResultListener;

public class ExtraOrderInfoActivityContactClick extends ItemViewModel.OnItemClick {

    final ExtraOrderInfoActivity activity;

    ExtraOrderInfoActivityContactClick(ExtraOrderInfoActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditTextFragment fragment = EditTextFragment.create(activity.getString(R.string.please_input_phone_number),"",activity.getString(R.string.contract_people), ExtraOrderInfoResultListener.create(this), 3);
        fragment.show(activity.getSupportFragmentManager(),"editText");
    }

    /**
     * Empty input restores the please_input placeholder in the row, but the subject still receives
     * the empty string.
     */
    private void onContactInput(String str) {
        if (StringUtil.isEmpty(str)) {
            activity.contactModel.textRightRes = activity.getString(R.string.please_input);
        } else {
            activity.contactModel.textRightRes = str;
        }
        activity.adapter.notifyDataSetChanged();
        activity.contactSubject.onNext(str);
    }

    /**
     * A static bridge so a listener class outside this one can reach the private handler.
     */
    public static void callOnContactInput(ExtraOrderInfoActivityContactClick owner, String str) {
        owner.onContactInput(str);
    }
}
