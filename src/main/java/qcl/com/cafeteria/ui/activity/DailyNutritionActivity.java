/*
 * Shows a day's nutrition as a list with one calorie summary row, one row per meal period and an
 * optional recommendation row, for yesterday, today or tomorrow. dayOffset picks the day;
 * getDayTimeMillis turns it into a local-midnight timestamp based on server time, which both the
 * cached lookup in buildItemModels and the GetDayNutritionInfoTask started by loadData use. The
 * list is rebuilt from nutritionManager whenever its observable emits. The previous and next
 * buttons move dayOffset within -1..1, update the title and reload. ModifyPlanClick and
 * ModifyBurnedClick share this activity's progressDialog field and getDayTimeMillis.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.api.data.ApiMaterial;
import qcl.com.cafeteria.api.data.ApiNutritionPeriod;
import qcl.com.cafeteria.api.data.ApiNutritionRecommend;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.task.GetDayNutritionInfoTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.ViewModel.DailyCalorieModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodNutritionModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodNutritionRecommendModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class DailyNutritionActivity extends BaseActivity{

    /**
     * Created once in onCreate; refreshModels swaps its models rather than creating a new adapter.
     */
    private SimpleItemAdapter adapter;
    @InjectView(R.id.list)
    RecyclerView recyclerView;

    @Inject
    NutritionManager nutritionManager;

    @Inject
    Lazy<PrefConfig> prefConfig;

    private TextView titleText;
    private View leftButton;
    private View rightButton;

    /**
     * Package-visible so the ModifyPlanClick and ModifyBurnedClick handlers can show and dismiss
     * their dialogs through the same field.
     */
    ProgressDialog progressDialog;
    //距离今日是第几天，（昨日 -1， 今日 0 ， 明日 +1）
    private int dayOffset = 0;

    public static void start(Context context){
        Intent intent = new Intent(context, DailyNutritionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_nutrition);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The throwaway RelativeLayout is passed only as the parent for layout params, with
        // attachToRoot false, so the title view is not added to it.
        View view = getLayoutInflater().inflate(R.layout.title_next_pre,new RelativeLayout(this),false);
        titleText = (TextView) view.findViewById(R.id.title);
        leftButton = view.findViewById(R.id.left_button);
        rightButton = view.findViewById(R.id.right_button);
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);

        // The first build reads whatever nutritionManager already holds for the day; if it has
        // nothing, the list is empty and the adapter shows its empty view until data arrives.
        adapter = new SimpleItemAdapter(this, buildItemModels());
        adapter.shouldShowNetUnconnectedView(true);
        adapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.no_nutrition_data));
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // Events can arrive off the main thread, so onDataChanged posts the rebuild through
        // runOnUiThread.
        addSubscription(nutritionManager.getObservable().subscribe(this::onDataChanged));


        // Both buttons start enabled because dayOffset is 0 here; updateButtonStates only disables
        // one once the offset reaches -1 or 1.
        titleText.setText(getDayTitle());
        leftButton.setEnabled(true);
        rightButton.setEnabled(true);
        leftButton.setOnClickListener(this::onPreviousClick);
        rightButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Any offset other than 0 or 1 maps to the yesterday title; the buttons keep dayOffset within
     * -1..1, so that case is only -1.
     */
    private String getDayTitle(){
        return dayOffset == 0 ? getString(R.string.today_full):dayOffset == 1 ? getString(R.string.tomorrow_full)
            :getString(R.string.yesterday_full);
    }

    /**
     * A null DayNutrition gives an empty list. Otherwise the calorie row comes first, then the
     * period rows in descending periodNameId order, then the recommendation row when it has
     * content.
     */
    private List<ItemViewModel> buildItemModels(){
        List<ItemViewModel> itemViewModels = new ArrayList<>();
        NutritionManager.DayNutrition dayNutrition = nutritionManager.getDayNutrition(getDayTimeMillis());
        Logger.i("DailyNutrition", "day long:" + getDayTimeMillis());
        Logger.i("DailyNutrition", "dayNutrition=" + dayNutrition);
        if(dayNutrition != null){
            itemViewModels.add(createCalorieModel(dayNutrition.absorbed));

            itemViewModels.addAll(createPeriodModels(dayNutrition.absorbed));
            // The recommendation row is added only when at least one of its three lists has
            // entries. A null list counts as empty, as in createRecommendModel.
            if(dayNutrition.recommend!=null && ((dayNutrition.recommend.materials != null && dayNutrition.recommend.materials.size() > 0) || (dayNutrition.recommend.belowList != null && dayNutrition.recommend.belowList.size() > 0) || (dayNutrition.recommend.overList != null && dayNutrition.recommend.overList.size() > 0))) {
                itemViewModels.add(createRecommendModel(dayNutrition.recommend));
            }
        }
        return itemViewModels;
    }

    /**
     * Available = burned + plan - intake and over = intake - burned - plan, so one is the negative
     * of the other. Example: plan 2000, burned 300, intake 1800 gives available 500 and over -500.
     */
    private ItemViewModel createCalorieModel(ApiDayAbsorbed calorie){
        DailyCalorieModel itemViewModel = new DailyCalorieModel();
        itemViewModel.caloriesUnit = calorie.unit.calorie;
        itemViewModel.caloriesAvailableCount = FormatUtil.formatCalorie(calorie.burned + calorie.plan - calorie.intake);
        itemViewModel.caloriesBudgetCount = FormatUtil.formatCalorie(calorie.plan);
        itemViewModel.caloriesConsumptionCount = FormatUtil.formatCalorie(calorie.burned);
        itemViewModel.caloriesIntakeCount = FormatUtil.formatCalorie(calorie.intake);
        itemViewModel.caloriesOverProofCount = FormatUtil.formatCalorie(calorie.intake - calorie.burned - calorie.plan);
        // Both click handlers keep the same ApiDayAbsorbed so their edit dialogs start from the
        // values shown in this row.
        itemViewModel.onModifyBudgetClick = new ModifyPlanClick(this,itemViewModel,calorie);
        itemViewModel.onModifyConsumptionClick = new ModifyBurnedClick(this,itemViewModel,calorie);

        return itemViewModel;
    }

    private List<ItemViewModel> createPeriodModels(ApiDayAbsorbed calorie){
        List<ItemViewModel> itemViewModels = new ArrayList<>();
        if(calorie.periods != null && calorie.periods.size() != 0) {
            // Sorts calorie.periods in place, so the list held in the DayNutrition is reordered as
            // well.
            Collections.sort(calorie.periods, DailyNutritionActivity::compareByPeriodNameId);
            for (ApiNutritionPeriod period : calorie.periods) {
                // Periods without nutrition data get no row at all.
                if(period.nutrition == null) continue;
                PeriodNutritionModel periodNutritionModel = new PeriodNutritionModel();
                // This subscription belongs to the model and is not passed to addSubscription.
                periodNutritionModel.getRefreshObservable().subscribe(o -> onMoreClick(periodNutritionModel, o));
                periodNutritionModel.periodText = period.periodName;
                periodNutritionModel.calorieIntakeText = FormatUtil.formatCalorie(period.nutrition.calorie);
                periodNutritionModel.caText = FormatUtil.formatNutrition(period.nutrition.Ca, calorie.unit.Ca);
                periodNutritionModel.proteinText = FormatUtil.formatNutrition(period.nutrition.protein, calorie.unit.protein);
                periodNutritionModel.dfText = FormatUtil.formatNutrition(period.nutrition.dietaryFiber, calorie.unit.dietaryFiber);
                periodNutritionModel.fatText = FormatUtil.formatNutrition(period.nutrition.fat, calorie.unit.fat);
                periodNutritionModel.cdText = FormatUtil.formatNutrition(period.nutrition.carbohydrates, calorie.unit.carbohydrates);
                periodNutritionModel.feText = FormatUtil.formatNutrition(period.nutrition.Fe, calorie.unit.Fe);
                periodNutritionModel.vcText = FormatUtil.formatNutrition(period.nutrition.Vc, calorie.unit.Vc);

                periodNutritionModel.showMore = false;
                periodNutritionModel.marginTop = 20;

                itemViewModels.add(periodNutritionModel);
            }
        }
        return itemViewModels;
    }

    /**
     * Returns rhs minus lhs, which puts larger ids first. For ids 1 and 3, compare(1, 3) = 2, so 3
     * is placed before 1.
     */
    private static int compareByPeriodNameId(ApiNutritionPeriod lhs, ApiNutritionPeriod rhs){
        return (int)(rhs.periodNameId - lhs.periodNameId);
    }

    /**
     * Marks one period row as expanded, then redraws the whole list on the UI thread so the row
     * picks up showMore.
     */
    private void onMoreClick(PeriodNutritionModel model,Object o){
        Logger.i("test","onclick more");
        model.showMore = true;
        runOnUiThread(adapter::notifyDataSetChanged);
    }

    private ItemViewModel createRecommendModel(ApiNutritionRecommend recommend){
        PeriodNutritionRecommendModel nutritionRecommendModel = new PeriodNutritionRecommendModel();
        nutritionRecommendModel.marginTop = 28;
        nutritionRecommendModel.periodNameText = recommend.periodName;
        nutritionRecommendModel.tipText = recommend.desc;
        // Each of the three lists is copied only when it is non-null and non-empty, so the model's
        // own lists are left untouched otherwise.
        if(recommend.belowList != null && recommend.belowList.size() > 0){
            nutritionRecommendModel.increaseTextList.addAll(recommend.belowList);
        }
        if(recommend.overList != null && recommend.overList.size() > 0){
            nutritionRecommendModel.decreaseTextList.addAll(recommend.overList);
        }
        if(recommend.materials != null && recommend.materials.size() > 0){
            for(ApiMaterial material:recommend.materials){
                nutritionRecommendModel.materialImageList.add(material.materialPic);
            }
        }
        return nutritionRecommendModel;
    }

    private void onDataChanged(NutritionManager.Event event){
        runOnUiThread(this::refreshModels);
    }

    /**
     * Rebuilds every row from nutritionManager for the current dayOffset. Expanded showMore flags
     * are lost because new models are created.
     */
    private void refreshModels(){
        adapter.resetWithModels(buildItemModels());
    }

    /**
     * Reloads each time the screen returns to the foreground, for example after SelectDateActivity
     * or NutritionStaticsActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Empty body: super is not called and nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Each load dismisses the previous dialog, then creates and shows a new one and replaces the field. onLoadResult dismisses
     * whichever dialog the field holds when the result arrives.
     */
    private void loadData(){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        GetDayNutritionInfoTask task = new GetDayNutritionInfoTask(this, getDayTimeMillis(),
            this::onLoadResult);
        task.start();
    }

    private void onLoadResult(boolean success,String message,@Nullable Object o){
        // On success nothing is rebuilt here; new rows come from refreshModels when
        // nutritionManager emits. On failure the current rows are cleared so stale data from
        // another day is not shown.
        progressDialog.dismiss();
        if(!success) {
            adapter.getModelList().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public with a single View parameter, the signature Android uses for onClick handlers named
     * in XML layouts.
     */
    public void onWeekClick(View view){
        NutritionStaticsActivity.start(this, 1, 0, 0);
    }

    public void onMonthClick(View view){
        NutritionStaticsActivity.start(this, 2, 0,0);
    }

    public void onSelectClick(View view){
        SelectDateActivity.start(this);
    }

    /**
     * Truncates the stored server time to 00:00:00.000 local time and then adds dayOffset days.
     * Example: 15:30 on some day with offset -1 gives midnight at the start of the previous day.
     * Calendar.add handles month and year rollover.
     */
    final long getDayTimeMillis(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(prefConfig.get().getServerTime());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, dayOffset);
        return calendar.getTimeInMillis();
    }

    private void onNextClick(View view) {
        dayOffset++;
        updateButtonStates();
        titleText.setText(getDayTitle());
        loadData();
    }

    /**
     * Offset -1 disables previous and offset 1 disables next; at 0 both stay enabled.
     */
    private void updateButtonStates(){
        boolean leftEnabled = true;
        boolean rightEnabled = true;
        switch (dayOffset){
            case -1://最早只能看到昨天
                leftEnabled = false;
                break;
            case 1:
                rightEnabled = false;
                break;

        }
        leftButton.setEnabled(leftEnabled);
        rightButton.setEnabled(rightEnabled);
    }

    private void onPreviousClick(View view){
        dayOffset--;
        updateButtonStates();
        titleText.setText(getDayTitle());
        loadData();
    }

    /**
     * Static forwarders let code outside the class reach the private handlers; each one passes its
     * arguments straight through.
     */
    public static void bridgeDataChanged(DailyNutritionActivity activity, NutritionManager.Event event) {
        activity.onDataChanged(event);
    }

    public static void bridgeLoadResult(DailyNutritionActivity activity, boolean success, String message, Object o) {
        activity.onLoadResult(success, message, o);
    }

    public static void bridgeMoreClick(DailyNutritionActivity activity, PeriodNutritionModel model, Object o) {
        activity.onMoreClick(model, o);
    }

    public static void bridgeNextClick(DailyNutritionActivity activity, View view) {
        activity.onNextClick(view);
    }

    public static void bridgePreviousClick(DailyNutritionActivity activity, View view) {
        activity.onPreviousClick(view);
    }

    public static void bridgeRefresh(DailyNutritionActivity activity) {
        activity.refreshModels();
    }

    /**
     * Same descending periodNameId order that createPeriodModels sorts with.
     */
    public static int comparePeriods(ApiNutritionPeriod lhs, ApiNutritionPeriod rhs) {
        return compareByPeriodNameId(lhs, rhs);
    }
}
