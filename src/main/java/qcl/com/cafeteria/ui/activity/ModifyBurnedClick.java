/*
 * Click handler for the calorie row's consumption button. It opens an edit dialog prefilled with
 * the burned calories and sends the entered integer for the currently shown day through
 * ModifyCalorieBurnedTask. It uses the activity's shared progressDialog field, so the dialog shown
 * in saveBurned is the one dismissed in onBurnedSaved.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiBurnedCalorie;
import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.task.ModifyCalorieBurnedTask;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

public class ModifyBurnedClick extends ItemViewModel.OnItemClick{
    final DailyNutritionActivity activity;
    final ApiDayAbsorbed calorie;
    ModifyBurnedClick(DailyNutritionActivity activity, ItemViewModel model,ApiDayAbsorbed calorie) {
        super(model);
        this.activity = activity;
        this.calorie = calorie;
    }
    @Override
    public void onClick(View view) {
        EditTextFragment fragment = EditTextFragment.create("",
                FormatUtil.formatCalorie(calorie.burned), activity.getString(R.string.modify_burned),
            this::saveBurned);
        fragment.show(activity.getSupportFragmentManager(),"modify");
    }

    /**
     * Integer.parseInt rejects empty or non-integer input such as "12.5"; the catch then shows the
     * data-error toast and no dialog or task is started.
     */
    void saveBurned(String text){
        try {
            int value = Integer.parseInt(text);
            activity.progressDialog = ProgressDialog.create(R.string.loading_data);
            activity.progressDialog.show(activity.getSupportFragmentManager(), "progress");
            ApiBurnedCalorie calorie = new ApiBurnedCalorie();
            calorie.value = value;
            // The value is tied to the day currently shown, the local midnight from
            // getDayTimeMillis.
            calorie.date = activity.getDayTimeMillis();
            ModifyCalorieBurnedTask task = new ModifyCalorieBurnedTask(this.activity,calorie,
                this::onBurnedSaved);
            task.start();
        }catch (Exception e){
            MyToast.toastText(this.activity, activity.getString(R.string.modify_failed_data_err), false);
        }
    }

    /**
     * Only dismisses the dialog and reports failure; it does not call loadData or rebuild the list
     * itself.
     */
    void onBurnedSaved(boolean success,String message,Object o){
        activity.progressDialog.dismiss();
        if(!success){
            MyToast.toastText(this.activity, activity.getString(R.string.modify_failed), false);
        }
    }
}
