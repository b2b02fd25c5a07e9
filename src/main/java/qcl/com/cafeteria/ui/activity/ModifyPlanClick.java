/*
 * Click handler for the calorie row's budget button. It opens an edit dialog prefilled with the
 * current plan and sends the entered integer through ModifyCaloriePlanTask. Unlike
 * ModifyBurnedClick, the request carries no date. Progress is shown and dismissed through the
 * activity's shared progressDialog field.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.api.param.ApiCaloriePlan;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.task.ModifyCaloriePlanTask;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

public class ModifyPlanClick extends ItemViewModel.OnItemClick{

    final DailyNutritionActivity activity;
    final ApiDayAbsorbed calorie;
    ModifyPlanClick(DailyNutritionActivity activity, ItemViewModel model,ApiDayAbsorbed calorie) {
        super(model);
        this.activity = activity;
        this.calorie = calorie;
    }

    @Override
    public void onClick(View view) {
        EditTextFragment fragment = EditTextFragment.create("",
            FormatUtil.formatCalorie(calorie.plan), activity.getString(R.string.modify_plan),
            this::savePlan);
        fragment.show(activity.getSupportFragmentManager(), "modify");
    }

    /**
     * Input that Integer.parseInt cannot parse, such as an empty string, goes to the catch, which
     * shows the data-error toast without starting the task.
     */
    void savePlan(String text){
        try {
            int value = Integer.parseInt(text);
            activity.progressDialog = ProgressDialog.create(R.string.loading_data);
            activity.progressDialog.show(activity.getSupportFragmentManager(), "progress");
            ApiCaloriePlan plan = new ApiCaloriePlan();
            plan.value = value;
            ModifyCaloriePlanTask task = new ModifyCaloriePlanTask(this.activity,plan,
                this::onPlanSaved);
            task.start();
        }catch (Exception e){
            MyToast.toastText(this.activity, activity.getString(R.string.modify_failed_data_err), false);
        }
    }

    /**
     * Dismisses whichever dialog the activity field holds now, then toasts only on failure; the
     * list is not reloaded here.
     */
    void onPlanSaved(boolean success,String message,Object o){
        activity.progressDialog.dismiss();
        if(!success){
            MyToast.toastText(this.activity, activity.getString(R.string.modify_failed), false);
        }
    }

}
