/*
 * Handles a click on the meal-time row by opening a TimePickerDialog. The dialog's confirm
 * listener calls back through callOnMealTimeInput, which stores the time in the activity's
 * mealTimeModel, refreshes the adapter and emits the value on mealTimeSubject.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.TimePickerDialog;

import unnamed.ExtraOrderInfoTimeConfirmListener;

public class ExtraOrderInfoActivityMealTimeClick extends ItemViewModel.OnItemClick {

    final ExtraOrderInfoActivity activity;

    ExtraOrderInfoActivityMealTimeClick(ExtraOrderInfoActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog dialog = TimePickerDialog.create(ExtraOrderInfoTimeConfirmListener.create(this));
        dialog.show(activity.getSupportFragmentManager(), "timePicker");
    }

    private void onMealTimeInput(String str) {
        // Empty input puts the placeholder back, and validateAndCommitOrder then refuses to commit
        // an eat-in order.
        if (StringUtil.isEmpty(str)) {
            activity.mealTimeModel.textRightRes = activity.getString(R.string.please_input);
        } else {
            activity.mealTimeModel.textRightRes = str;
        }
        activity.adapter.notifyDataSetChanged();
        activity.mealTimeSubject.onNext(str);
    }

    public static void callOnMealTimeInput(ExtraOrderInfoActivityMealTimeClick owner, String str) {
        owner.onMealTimeInput(str);
    }
}
