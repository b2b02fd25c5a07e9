package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import unnamed.CafeteriaConfirmListener;

/**
 * Click handler for the nutrition row. A user whose personal info still needs setting up is asked
 * to fill it in first; everyone else goes to the daily nutrition screen.
 */
public class CafeteriaActivityNutritionClick extends ItemViewModel.OnItemClick {

    final CafeteriaActivity activity;

    CafeteriaActivityNutritionClick(CafeteriaActivity activity, ItemViewModel model) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.prefConfig.get().getUserInfo().needSetup) {
            ModelDialog.create(activity.getString(R.string.nutrition_needs_personal_info), CafeteriaConfirmListener.create(this))
                    .show(activity.getSupportFragmentManager(), "setup");
        } else {
            DailyNutritionActivity.start(activity);
        }
    }

    /**
     * A null option starts the full step-by-step setup.
     */
    private void editPersonalInfo() {
        PersonalInfoEditActivity.start(activity, null);
    }

    public static void editPersonalInfoFrom(CafeteriaActivityNutritionClick owner) {
        owner.editPersonalInfo();
    }
}
