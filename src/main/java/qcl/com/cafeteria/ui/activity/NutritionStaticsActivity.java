/*
 * Shows averaged daily nutrient intake for a week, a month or a caller-given date range, as a line
 * chart plus a list with one progress row per nutrient (calories, protein, carbohydrates, dietary
 * fiber, fat). The "type" Intent extra decides both which GetAbsorbedListTask is built and which
 * NutritionManager record is read, so those two choices must stay in step. onResume shows a
 * progress dialog and starts the task, and the task's finish callbacks dismiss that dialog.
 * onCreate subscribes to the manager's observable; onAbsorbedChanged posts work to the UI thread,
 * and refreshViews rebuilds the rows and the chart from the manager's current record.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiAbsorbed;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;
import qcl.com.cafeteria.api.data.ApiUnit;
import qcl.com.cafeteria.api.data.DayAbsorbed;
import qcl.com.cafeteria.api.data.NutritionStandard;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.task.GetAbsorbedListTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.LineChartView;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.NutritionProgressModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import unnamed.NutritionStaticsBindUpdateFinished;
import unnamed.NutritionStaticsEventAction;
import unnamed.NutritionStaticsRunnable;
import unnamed.NutritionStaticsSaveUpdateFinished;
import unnamed.NutritionStaticsUpdateFinished;

public class NutritionStaticsActivity extends BaseActivity {

    @InjectView(R.id.lineChartView)
    LineChartView lineChartView;
    ProgressDialog progressDialog;
    @InjectView(R.id.list)
    RecyclerView recyclerView;

    @Inject
    NutritionManager nutritionManager;

    private SimpleItemAdapter itemAdapter;

    /**
     * These are the values for the "type" extra. getIntExtra defaults to TYPE_WEEK, and any value
     * other than TYPE_MONTH or TYPE_OTHER is also handled as a week.
     */
    public final static int TYPE_WEEK = 1;
    public final static int TYPE_MONTH = 2;
    public final static int TYPE_OTHER = 3;
    /**
     * Built once in createAbsorbedListTask from the Intent and started again on every onResume.
     * Its start and end dates also feed the title's second line and the default chart data.
     */
    private GetAbsorbedListTask absorbedListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_statics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.two_line_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        itemAdapter = new SimpleItemAdapter(this, buildItemModels());
        itemAdapter.shouldShowNetUnconnectedView(true);
        itemAdapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.no_nutrition_data));
        itemAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(itemAdapter);
        // NutritionManager events go to NutritionStaticsEventAction. handleAbsorbedChanged is a
        // public static entry point into the private onAbsorbedChanged.
        addSubscription(nutritionManager.getObservable().subscribe(NutritionStaticsEventAction.create(this)));

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // This call must come before the title and the default chart data below, because both read
        // their dates from absorbedListTask, which is null until this call.
        createAbsorbedListTask();
        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated against a throwaway RelativeLayout with attachToRoot false. Its
        // layout params resolve, but it is not attached anywhere before setCustomView takes it.
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.title_twos_line, new RelativeLayout(this), false);
        TextView title2 = (TextView) v.findViewById(R.id.secondLine);
        title2.setText(PeriodsMap.getFormatDate(absorbedListTask.getStartDate()) + "-" + PeriodsMap.getFormatDate(absorbedListTask.getEndDate()));
        getSupportActionBar().setCustomView(v);
        // The chart starts with createDefaultData. refreshViews replaces it only once the manager
        // holds a record with a calorie standard.
        lineChartView.setData(createDefaultData());
    }

    private void createAbsorbedListTask() {
        int type = getIntent().getIntExtra("type", TYPE_WEEK);
        Logger.i("Nutrition", "type:" + type);
        // TYPE_OTHER reads the caller's start and end dates, which default to 0 when absent; the
        // month and week branches use the task's own fixed periods. Each branch passes a different
        // finish callback.
        if (type == TYPE_OTHER) {
            absorbedListTask = new GetAbsorbedListTask(this, getIntent().getLongExtra("startDate", 0), getIntent().getLongExtra("endDate", 0), NutritionStaticsUpdateFinished.create(this));
        } else if (type == TYPE_MONTH) {
            absorbedListTask = new GetAbsorbedListTask(this, GetAbsorbedListTask.Type.LATEST_MONTH, NutritionStaticsBindUpdateFinished.create(this));
        } else {
            absorbedListTask = new GetAbsorbedListTask(this, GetAbsorbedListTask.Type.LATEST_WEEK, NutritionStaticsSaveUpdateFinished.create(this));
        }
    }

    /**
     * The task's result arguments are ignored. Success and failure both just close the dialog that
     * onResume created before starting the task.
     */
    private void dismissProgress(boolean success, String msg, Object o) {
        progressDialog.dismiss();
    }

    /**
     * All three extras are always written, but startDate and endDate are read only for TYPE_OTHER,
     * so callers asking for a week or a month may pass any dates.
     */
    public static void start(Context context, int type, long startDate, long endDate) {
        Intent intent = new Intent(context, NutritionStaticsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        context.startActivity(intent);
    }

    private NutritionManager.AbsorbedWithDate getAbsorbedData() {
        // This repeats the branch choice in createAbsorbedListTask, so the record read here is the
        // one the started task loads. Callers check the result for null.
        int type = getIntent().getIntExtra("type", TYPE_WEEK);
        NutritionManager.AbsorbedWithDate absorbedWithDate = null;
        if (type == TYPE_OTHER) {
            absorbedWithDate = nutritionManager.getOtherAbsorbed();
        } else if (type == TYPE_MONTH) {
            absorbedWithDate = nutritionManager.getMonthAbsorbed();
        } else {
            absorbedWithDate = nutritionManager.getWeekAbsorbed();
        }
        return absorbedWithDate;
    }

    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> itemViewModels = new ArrayList<>();

        NutritionManager.AbsorbedWithDate map = getAbsorbedData();
        // If the standard for any of the five listed nutrients is missing, the list comes back
        // empty. The adapter then shows its configured empty view instead of partial rows.
        if (map == null || map.absorbed == null ||
                map.absorbed.reference == null || map.absorbed.reference.calorie == null || map.absorbed.reference.protein == null || map.absorbed.reference.carbohydrates == null
                || map.absorbed.reference.dietaryFiber == null || map.absorbed.reference.fat == null) {
            return itemViewModels;
        }

        // One divider instance fills all five divider slots, and a divider also follows the last
        // nutrient, so a full list has ten items.
        ItemViewModel divideModel = new ItemViewModel();
        divideModel.itemType = ItemType.DIVIDE_LINE.value();


        itemViewModels.add(createCaloriesModel(map));
        itemViewModels.add(divideModel);
        itemViewModels.add(createProteinModel(map));
        itemViewModels.add(divideModel);
        itemViewModels.add(createCarbohydratesModel(map));
        itemViewModels.add(divideModel);
        itemViewModels.add(createDietaryFiberModel(map));
        itemViewModels.add(divideModel);
        itemViewModels.add(createFatModel(map));
        itemViewModels.add(divideModel);

        return itemViewModels;
    }


    private void fillProgressModel(NutritionProgressModel model, NutritionStandard nutritionStandard, int value) {
        // A null standard leaves the model's description and progress fields untouched.
        if (nutritionStandard != null) {
            // The bar's full length is upperLimit × 10 / 7, which places upperLimit at 70% of the
            // bar. With lower 100 and upper 150 the length is about 214.3, so an in-range value of
            // 120 gives progress1 = 12000 / 214.3 = 56.
            double progressTotalLength = nutritionStandard.upperLimit * 10.0 / 7.0;
            // Below the range, the text gives the shortfall as a percentage of lowerLimit: a value
            // of 80 gives (100 − 80) × 100 / 100 = 20%. The normal bar is hidden, and progress1 =
            // 8000 / 214.3 = 37.
            if (value < nutritionStandard.lowerLimit) {
                int mb = (int) ((nutritionStandard.lowerLimit - value) * 100.0 / nutritionStandard.lowerLimit);
                model.desc = getString(R.string.less_than_normal) + mb + "%";
                model.showNormalProgress = false;
                model.progress1 = (int) (value * 100 / progressTotalLength);
                model.progress2 = 0;
            } else if (value > nutritionStandard.upperLimit) {
                int mb = (int) ((value - nutritionStandard.upperLimit) * 100.0 / nutritionStandard.upperLimit);
                model.desc = getString(R.string.more_than_normal) + mb + "%";
                model.showNormalProgress = true;
                model.progress1 = 70;
                model.progress2 = (int) (value * 100 / progressTotalLength);
            } else {
                model.desc = getString(R.string.range_in_normal);
                model.showNormalProgress = true;
                model.progress1 = (int) (value * 100 / progressTotalLength);
                model.progress2 = 0;
            }
        }
    }


    private NutritionProgressModel createCaloriesModel(NutritionManager.AbsorbedWithDate map) {
        NutritionProgressModel model = new NutritionProgressModel();
        model.iconResId = R.drawable.fire;
        model.name = getString(R.string.calories);
        // Each day's intake is summed and divided by the number of days, so the row shows a daily
        // average. An empty list keeps 0 instead of dividing by zero, and the int cast truncates,
        // so 1850.9 becomes 1850.
        double value = 0;
        for (DayAbsorbed dayAbsorbed : map.absorbed.actual) {
            value += dayAbsorbed.nutrition.calorie;
        }
        if (map.absorbed.actual.size() > 0) {
            value /= map.absorbed.actual.size();
        }
        fillProgressModel(model, map.absorbed.reference.calorie, (int) value);
        return model;
    }

    private NutritionProgressModel createProteinModel(NutritionManager.AbsorbedWithDate map) {
        NutritionProgressModel model = new NutritionProgressModel();
        model.iconResId = R.drawable.fish;
        model.name = getString(R.string.protein);
        // Protein is averaged per day the same way as calories, with the same empty-list guard and
        // truncation.
        double value = 0;
        for (DayAbsorbed dayAbsorbed : map.absorbed.actual) {
            value += dayAbsorbed.nutrition.protein;
        }
        if (map.absorbed.actual.size() > 0) {
            value /= map.absorbed.actual.size();
        }
        fillProgressModel(model, map.absorbed.reference.protein, (int) value);
        return model;
    }

    private NutritionProgressModel createCarbohydratesModel(NutritionManager.AbsorbedWithDate map) {
        NutritionProgressModel model = new NutritionProgressModel();
        model.iconResId = R.drawable.bread;
        model.name = getString(R.string.carbohydrates);
        // Carbohydrates are averaged per day, then compared against the carbohydrates standard.
        double value = 0;
        for (DayAbsorbed dayAbsorbed : map.absorbed.actual) {
            value += dayAbsorbed.nutrition.carbohydrates;
        }
        if (map.absorbed.actual.size() > 0) {
            value /= map.absorbed.actual.size();
        }
        fillProgressModel(model, map.absorbed.reference.carbohydrates, (int) value);
        return model;
    }

    private NutritionProgressModel createDietaryFiberModel(NutritionManager.AbsorbedWithDate map) {
        NutritionProgressModel model = new NutritionProgressModel();
        model.iconResId = R.drawable.dietary_fiber;
        model.name = getString(R.string.dietary_fiber);
        // Dietary fiber is averaged per day, then compared against its own standard.
        double value = 0;
        for (DayAbsorbed dayAbsorbed : map.absorbed.actual) {
            value += dayAbsorbed.nutrition.dietaryFiber;
        }
        if (map.absorbed.actual.size() > 0) {
            value /= map.absorbed.actual.size();
        }
        fillProgressModel(model, map.absorbed.reference.dietaryFiber, (int) value);
        return model;
    }


    private NutritionProgressModel createFatModel(NutritionManager.AbsorbedWithDate map) {
        NutritionProgressModel model = new NutritionProgressModel();
        model.iconResId = R.drawable.fat;
        model.name = getString(R.string.fat);
        // Fat is averaged per day; fat is the last nutrient row in the list.
        double value = 0;
        for (DayAbsorbed dayAbsorbed : map.absorbed.actual) {
            value += dayAbsorbed.nutrition.fat;
        }
        if (map.absorbed.actual.size() > 0) {
            value /= map.absorbed.actual.size();
        }
        fillProgressModel(model, map.absorbed.reference.fat, (int) value);
        return model;
    }


    /**
     * Public static entry point into the private refreshViews for code outside this class.
     */
    public static void refresh(NutritionStaticsActivity activity) {
        activity.refreshViews();
    }

    public static void handleAbsorbedChanged(NutritionStaticsActivity nutritionStaticsActivity, NutritionManager.Event event) {
        nutritionStaticsActivity.onAbsorbedChanged(event);
    }

    /**
     * These three wrappers behave the same way; each one only forwards to dismissProgress.
     */
    public static void dismissOnLoad(NutritionStaticsActivity activity, boolean flag, String key, Object data) {
        activity.dismissProgress(flag, key, data);
    }

    public static void dismissOnSave(NutritionStaticsActivity activity, boolean flag, String key, Object data) {
        activity.dismissProgress(flag, key, data);
    }

    public static void dismissOnError(NutritionStaticsActivity activity, boolean flag, String key, Object data) {
        activity.dismissProgress(flag, key, data);
    }


    /**
     * The event's content is unused, and every change triggers a full rebuild. runOnUiThread keeps
     * the adapter and chart updates on the main thread.
     */
    private void onAbsorbedChanged(NutritionManager.Event event) {
        runOnUiThread(NutritionStaticsRunnable.create(this));

    }

    private void refreshViews() {

        // The list is rebuilt from the manager's current record, so it can shrink to the empty
        // view if the standards disappear.
        itemAdapter.resetWithModels(buildItemModels());
        NutritionManager.AbsorbedWithDate weekAbsorbed = getAbsorbedData();
        if (weekAbsorbed != null) {
            // The chart needs the calorie standard; like buildItemModels, this line skips a
            // missing absorbed record.
            if (weekAbsorbed.absorbed != null && weekAbsorbed.absorbed.reference != null && weekAbsorbed.absorbed.reference.calorie != null) {
                lineChartView.setData(weekAbsorbed);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any dialog from an earlier resume is dismissed first, so coming back to the screen does
        // not stack dialogs. The task restarts every time, so each return reloads the data.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.create(R.id.progress_circular);
        progressDialog.show(getSupportFragmentManager(), "progress");
        absorbedListTask.start();
    }

    /**
     * Builds a record with the task's dates, empty unit strings, no daily entries and one
     * NutritionStandard (lower 100, upper 150, standard 130) shared by all eight nutrients. This
     * gives the chart a complete record to draw. Because the object is shared, editing it changes
     * every nutrient at once.
     */
    private NutritionManager.AbsorbedWithDate createDefaultData() {
        NutritionManager.AbsorbedWithDate absorbedWithDate = new NutritionManager.AbsorbedWithDate();
        absorbedWithDate.endDate = absorbedListTask.getEndDate();
        absorbedWithDate.startDate = absorbedListTask.getStartDate();
        ApiAbsorbed absorbed = new ApiAbsorbed();
        absorbedWithDate.absorbed = absorbed;
        absorbed.unit = new ApiUnit();
        absorbed.unit.Ca = "";
        absorbed.unit.calorie = "";
        absorbed.unit.carbohydrates = "";
        absorbed.unit.dietaryFiber = "";
        absorbed.unit.fat = "";
        absorbed.unit.Fe = "";
        absorbed.unit.protein = "";
        absorbed.unit.Vc = "";

        absorbed.reference = new ApiNutritionStandard();
        NutritionStandard nutritionStandard = new NutritionStandard();
        nutritionStandard.lowerLimit = 100;
        nutritionStandard.upperLimit = 150;
        nutritionStandard.standard = 130;

        absorbed.reference.calorie = nutritionStandard;
        absorbed.reference.dietaryFiber = nutritionStandard;
        absorbed.reference.protein = nutritionStandard;
        absorbed.reference.fat = nutritionStandard;
        absorbed.reference.carbohydrates = nutritionStandard;
        absorbed.reference.Ca = nutritionStandard;
        absorbed.reference.Fe = nutritionStandard;
        absorbed.reference.Vc = nutritionStandard;

        absorbed.actual = new ArrayList<>();

        return absorbedWithDate;
    }
}
