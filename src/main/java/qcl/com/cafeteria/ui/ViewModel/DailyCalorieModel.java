/*
 * A daily calorie summary row with intake, consumption, budget, over-proof and available counts
 * kept as display strings, plus a unit string, two click callbacks and a flag for the over-proof
 * indicator.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class DailyCalorieModel extends ItemViewModel {
    /**
     * Both callbacks start as null, so code that reads them must handle a row built without them.
     */
    public ItemViewModel.OnItemClick onModifyBudgetClick = null;
    public ItemViewModel.OnItemClick onModifyConsumptionClick = null;
    /**
     * The counts are Strings, so any number formatting happens before they are stored here.
     */
    public String caloriesIntakeCount;
    public String caloriesConsumptionCount;
    public String caloriesBudgetCount;
    public String caloriesOverProofCount;
    public String caloriesAvailableCount;
    public String caloriesUnit;
    public boolean showOverProofIndicator;
    public static final int LAYOUT_ID = R.layout.daily_nutrition_calorie_item;
    public static final int CALORIES_INTAKE_COUNT_ID = R.id.caloriesIntakeCount;
    public static final int CALORIES_UNIT2 = R.id.caloriesUnit2;
    public static final int CALORIES_CONSUMPTION_COUNT_ID = R.id.caloriesConsumptionCount;
    public static final int CALORIES_BUDGET_COUNT_ID = R.id.caloriesBudgetCount;
    public static final int CALORIES_OVER_PROOF_COUNT_ID = R.id.caloriesOverProofCount;
    public static final int CALORIES_AVAILABLE_COUNT_ID = R.id.caloriesAvailableCount;
    /**
     * CALORIES_UNIT and CALORIES_UNIT2 are separate views, while the model holds only one
     * caloriesUnit string.
     */
    public static final int CALORIES_UNIT = R.id.caloriesUnit;
    public static final int CONSUMPTION_MODIFY_BUTTON_ID = R.id.modifyConsumption;
    public static final int BUDGET_MODIFY_BUTTON_ID = R.id.modifyBudget;
    public static final int OVER_PROOF_INDICATOR = R.id.overProofIndicator;

    public DailyCalorieModel() {
        itemType = ItemType.DAILY_CALORIE.value();
    }
}
