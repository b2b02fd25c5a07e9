/*
 * Shows one meal period's menu as four category tabs, lets the user pick one dish per category,
 * and submits the picks as an order. Launch data arrives as a JSON extra built by start and parsed
 * into MenuStartInfo. onResume reloads the period menu through PeriodMenuTask, and MenuManager's
 * observable also triggers refreshes. Each refresh rebuilds the list from inSackMode: either the
 * active tab's dishes or a sorted "sack" of chosen dishes. Tab state sits in tapStates, tab
 * changes are published on tapEvents, and selectedDishes is shared by pricing, order building,
 * nutrition and the completeness check.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiCategoryMenu;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.param.DishCount;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.AllergenManager;
import qcl.com.cafeteria.dao.MenuManager;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.CommitOrderTask;
import qcl.com.cafeteria.task.GetOrderListTaskWrapper;
import qcl.com.cafeteria.task.PeriodMenuTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.FloatBall;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.NutritionalData;
import qcl.com.cafeteria.ui.ViewDragLayout;
import qcl.com.cafeteria.ui.ViewModel.FrenchDishModel;
import qcl.com.cafeteria.ui.ViewModel.FrenchSelectedDishModel;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.FrenchDetailDishFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;
import qcl.com.cafeteria.ui.fragment.popup.NutritionalDetailFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.subjects.PublishSubject;

@SuppressWarnings("unused")
public class FrenchMenuActivity extends BaseActivity {

    /**
     * Nutrition targets of the period, copied from the start info in onCreate; when this is null
     * or any target is missing or zero, the float ball stays hidden.
     */
    ApiNutritionStandard nutritionStandard;
    @InjectView(R.id.viewDragLayout)
    ViewDragLayout dragLayout;
    @InjectView(R.id.list)
    RecyclerView itemList;
    @InjectView(R.id.pay)
    View payButton;
    @InjectView(R.id.header)
    View headerView;
    @InjectView(R.id.floatBall)
    FloatBall floatBall;
    @InjectView(R.id.tap1)
    RelativeLayout tap1Layout;
    @InjectView(R.id.tap1Selected)
    RelativeLayout tap1SelectedLayout;
    @InjectView(R.id.tap1Enabled)
    RelativeLayout tap1EnabledLayout;
    @InjectView(R.id.tap1Disabled)
    RelativeLayout tap1DisabledLayout;
    @InjectView(R.id.tap1SelectedText)
    TextView tap1SelectedLabel;
    @InjectView(R.id.tap1EnabledText)
    TextView tap1EnabledLabel;
    @InjectView(R.id.tap1DisabledText)
    TextView tap1DisabledLabel;
    @InjectView(R.id.tap2)
    RelativeLayout tap2Layout;
    @InjectView(R.id.tap2Selected)
    RelativeLayout tap2SelectedLayout;
    @InjectView(R.id.tap2Enabled)
    RelativeLayout tap2EnabledLayout;
    @InjectView(R.id.tap2Disabled)
    RelativeLayout tap2DisabledLayout;
    @InjectView(R.id.tap2SelectedText)
    TextView tap2SelectedLabel;
    @InjectView(R.id.tap2EnabledText)
    TextView tap2EnabledLabel;
    @InjectView(R.id.tap2DisabledText)
    TextView tap2DisabledLabel;
    @InjectView(R.id.tap3)
    RelativeLayout tap3Layout;
    @InjectView(R.id.tap3Selected)
    RelativeLayout tap3SelectedLayout;
    @InjectView(R.id.tap3Enabled)
    RelativeLayout tap3EnabledLayout;
    @InjectView(R.id.tap3Disabled)
    RelativeLayout tap3DisabledLayout;
    @InjectView(R.id.tap3SelectedText)
    TextView tap3SelectedLabel;
    @InjectView(R.id.tap3EnabledText)
    TextView tap3EnabledLabel;
    @InjectView(R.id.tap3DisabledText)
    TextView tap3DisabledLabel;
    @InjectView(R.id.tap4)
    RelativeLayout tap4Layout;
    @InjectView(R.id.tap4Selected)
    RelativeLayout tap4SelectedLayout;
    @InjectView(R.id.tap4Enabled)
    RelativeLayout tap4EnabledLayout;
    @InjectView(R.id.tap4Disabled)
    RelativeLayout tap4DisabledLayout;
    @InjectView(R.id.tap4SelectedText)
    TextView tap4SelectedLabel;
    @InjectView(R.id.tap4EnabledText)
    TextView tap4EnabledLabel;
    @InjectView(R.id.tap4DisabledText)
    TextView tap4DisabledLabel;
    @Inject
    Lazy<PrefConfig> prefConfig;
    @Inject
    Lazy<MenuManager> menuManager;
    @Inject
    AllergenManager allergenManager;
    private ProgressDialog progressDialog;
    /**
     * When true the list shows the chosen dishes instead of the active tab's dishes; set by the
     * sack menu action or tap event 2, and cleared by back, home or a click on a sack item.
     */
    private boolean inSackMode = false;
    private ApiPeriod period;
    private SimpleItemAdapter itemAdapter;
    private MenuStartInfo startInfo;

    // title layout
    private TextView dayLabel;
    private TextView periodLabel;

    /**
     * Number of must-order categories; recomputed only when buildCategoryItemModels sees exactly
     * four categories, and 0 until then.
     */
    private int requiredSelectionCount;

    /**
     * Lookups and removals use the dish's cateId as key, so each category holds at most one chosen
     * dish.
     */
    HashMap<Long, ApiDish> selectedDishes = new HashMap<>();
    /**
     * Maps tab index 0 to 3 to the category id at the same position in the menu list; filled in
     * buildCategoryItemModels.
     */
    private SparseArray<Long> tapCategoryIds = new SparseArray<>();
    private long periodId = 0L;

    // tap states: 1 enabled, 2 disabled, 3 selected
    private RelativeLayout[] tapLayouts;
    private RelativeLayout[] enabledLayouts;
    private RelativeLayout[] disabledLayouts;
    private RelativeLayout[] selectedLayouts;
    /**
     * Starts with the first tab selected and the other three disabled; setupTaps enables the
     * others when an existing order is being modified.
     */
    private int[] tapStates = {3, 2, 2, 2};

    /**
     * Carries 1 when a tab has been selected and 2 when the flow moves on to the sack view;
     * consumed by onModeEvent.
     */
    private PublishSubject<Integer> tapEvents = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frech_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The whole launch state comes from the "menu_info" JSON extra written by start.
        MenuStartInfo startInfo = MenuStartInfo.fromJson(getIntent().getStringExtra("menu_info"));

        getSupportActionBar().setTitle("");

        periodId = startInfo.period.periodId;
        period = startInfo.period;
        nutritionStandard = period.nutrition;
        // periodId and startInfo must be set before the adapter is built below, because
        // buildItemModels reads the menu for periodId right away.
        this.startInfo = startInfo;

        // setup the 4 taps
        setupTaps(startInfo.modifyOrder);

        // setup item(menu) list
        itemAdapter = new SimpleItemAdapter(this, buildItemModels());
        itemAdapter.shouldShowNetUnconnectedView(true);
        itemAdapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.menu_is_empty));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemList.setLayoutManager(layoutManager);
        itemList.setHasFixedSize(true);
        itemList.setLongClickable(false);
        itemList.setClickable(false);
        itemList.setAdapter(itemAdapter);

        // Tab events and menu changes both end in postRefreshView, so every list rebuild runs on
        // the UI thread.
        addSubscription(tapEvents.asObservable().subscribe(this::onModeEvent));
        addSubscription(menuManager.get().getObservable().subscribe(this::onMenuChanged));

        payButton.setOnClickListener(this::commitOrder);
        dragLayout.setOnChildClick(this::showNutritionDetail);

        // selectedDishes is still empty here, so getNutritionVisibility returns INVISIBLE and
        // updateCalorieProgress skips its work.
        floatBall.setVisibility(getNutritionVisibility());
        updateCalorieProgress(getSelectedDishes());

        // The custom title view shows the day and period text in place of the empty action bar
        // title.
        View titleView = getLayoutInflater().inflate(R.layout.title_period, new RelativeLayout(this), false);
        dayLabel = (TextView) titleView.findViewById(R.id.day);
        dayLabel.setText(this.startInfo.dayText);
        periodLabel = (TextView) titleView.findViewById(R.id.period);
        periodLabel.setText(this.startInfo.periodText);
        getSupportActionBar().setCustomView(titleView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * The emitted value is not used; any menu change simply rebuilds the view.
     */
    private void onMenuChanged(int ignored) {
        Logger.i("menu", "on menu change");
        postRefreshView();
    }

    /**
     * Shows the progress dialog first, and starts CommitOrderTask only when the screen was not
     * opened for an existing order; the task's result reaches showPayResult through
     * handleCommitResult.
     */
    private void commitOrder(View view) {
        progressDialog = ProgressDialog.create(R.string.committing_order);
        progressDialog.show(getSupportFragmentManager(), "progress");

        if (!startInfo.modifyOrder) {
            CommitOrderTask task = new CommitOrderTask(this, buildOrderInfo(), this::handleCommitResult);
            task.start();
        }
    }

    private void handleCommitResult(boolean success, String msg, Object data) {
        showPayResult(success, msg);
    }

    /**
     * Gathers the user id from preferences, hall and period from the period, the summed price and
     * one DishCount per chosen dish.
     */
    private OrderInfo buildOrderInfo() {
        OrderInfo info = new OrderInfo();
        info.orderUserId = prefConfig.get().getUserId();
        info.hallId = period.hallId;
        info.periodId = period.periodId;
        info.totalPrice = getTotalPrice();
        info.dishes = buildDishCounts();
        return info;
    }

    private List<DishCount> buildDishCounts() {
        List<DishCount> dishCounts = new ArrayList<>();
        for (Map.Entry<Long, ApiDish> entry : selectedDishes.entrySet()) {
            DishCount dishCount = new DishCount();
            dishCount.dishId = entry.getValue().itemId;
            // Each chosen dish is ordered exactly once, since a category holds only one dish.
            dishCount.count = 1;
            dishCounts.add(dishCount);
        }
        return dishCounts;
    }

    /**
     * Sets count to 1 on the shared dish objects in place, so calorie sums treat every chosen dish
     * as one portion; the order follows HashMap iteration.
     */
    final List<ApiDish> getSelectedDishes() {
        List<ApiDish> dishCounts = new ArrayList<>();
        for (Map.Entry<Long, ApiDish> entry : selectedDishes.entrySet()) {
            entry.getValue().count = 1;
            dishCounts.add(entry.getValue());
        }
        return dishCounts;
    }

    /**
     * Sums actualPrice of the chosen dishes, e.g. 12.5 and 8.0 give 20.5; with nothing chosen it
     * returns 0.
     */
    private double getTotalPrice() {
        double price = 0;
        for (Map.Entry<Long, ApiDish> entry : selectedDishes.entrySet()) {
            price += entry.getValue().actualPrice;
        }

        return price;
    }

    /**
     * On success the screen finishes, and the progress dialog is dismissed only after the
     * not-consumed order list has been reloaded; on failure it is dismissed at once.
     */
    private void showPayResult(boolean isSuccess, String msg) {
        MyToast.toast(this, isSuccess,
                isSuccess ? ResourceUtil.getString(R.string.pay_success) : ResourceUtil.getString(R.string.pay_failed),
                msg);

        if (isSuccess) {
            finish();
            GetOrderListTaskWrapper updater = new GetOrderListTaskWrapper(this, true,
                    this::dismissProgressDialog,
                    OrderManager.OrderFilter.NOT_CONSUMED);
            updater.start();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Matches the task callback signature; all three arguments are ignored.
     */
    private void dismissProgressDialog(boolean ignored1, String ignored2, Object ignored3) {
        progressDialog.dismiss();
    }

    /**
     * Also switches the list background, white for the sack and the edge color for the category
     * list.
     */
    private List<ItemViewModel> buildItemModels() {
        itemList.setBackgroundResource(inSackMode ? R.color.white : R.color.text_background_edge);
        return inSackMode ? buildSackItemModels() : buildCategoryItemModels();
    }

    /**
     * place the selected dishes into sack
     */
    private List<ItemViewModel> buildSackItemModels() {
        // One divider model is added after every dish, including the last.
        List<ItemViewModel> models = new ArrayList<>();

        // build the divide model which will be shared by all instances of the list, since it's content may not change.
        ItemViewModel divideModel = new ItemViewModel();
        divideModel.itemType = ItemType.DIVIDE_LINE.value();
        divideModel.marginLeft = 16;
        divideModel.marginRight = 16;

        List<ApiDish> dishList = new ArrayList<>(selectedDishes.values());
        // Must-order categories come first, then higher catePriority first. Example: must-order
        // priority 1 vs optional priority 5 gives ret 1, returns -1, so the must-order dish leads;
        // two optional categories with priorities 2 and 5 return 5 - 2 = 3, so the priority-5 dish
        // leads.
        Collections.sort(dishList, new Comparator<ApiDish>() {
            @Override
            public int compare(ApiDish lhs, ApiDish rhs) {
                return compareDishes(lhs, rhs);
            }

            public int compareDishes(ApiDish d1, ApiDish d2) {
                // A dish whose category is not in the menu is compared against an empty category
                // object with default fields.
                ApiCategoryMenu c1 = findCategoryMenu(d1.cateId);
                ApiCategoryMenu c2 = findCategoryMenu(d2.cateId);

                int ret = (c1.mustOrder ? 1 : 0) - (c2.mustOrder ? 1 : 0);
                return ret != 0 ? -ret : c2.catePriority - c1.catePriority;
            }
        });

        for (ApiDish dish : dishList) {
            models.add(createSelectedDishModel(dish));
            models.add(divideModel);
        }

        return models;
    }

    /**
     * Linear search of the current menu; when no category matches, a new empty ApiCategoryMenu is
     * returned instead of null.
     */
    private ApiCategoryMenu findCategoryMenu(long cateId) {
        for (ApiCategoryMenu menu : menuManager.get().getMenu(periodId)) {
            if (menu.cateId == cateId) return menu;
        }
        return new ApiCategoryMenu();
    }

    /**
     * Builds a sack row whose body click jumps back to the dish's tab and whose clear click drops
     * the dish from its category.
     */
    private FrenchSelectedDishModel createSelectedDishModel(ApiDish dish) {
        FrenchSelectedDishModel model = new FrenchSelectedDishModel();
        model.dishImageUri = dish.bigPic;
        model.dishNameRes = dish.itemName;
        model.dish = dish;
        model.onItemClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View v) {
                // Maps the dish's category id back to its tab position through tapCategoryIds.
                int tapIndex = -1;
                for (int i = 0; i < tapCategoryIds.size(); i++) {
                    if (tapCategoryIds.valueAt(i).longValue() == ((FrenchSelectedDishModel) model).dish.cateId) {
                        tapIndex = i;
                        break;
                    }
                }
                // Sack mode must be off before selectTap, because the refresh its tab event
                // triggers builds the list from inSackMode.
                inSackMode = false;
                selectTap(tapCategoryIds.keyAt(tapIndex));
            }
        };
        // Dishes in must-order categories have no clear button in the sack.
        model.clearVisibility = isMustOrderCategory(dish) ? View.GONE : View.VISIBLE;
        model.onClearClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View view) {
                // Removes by category id, the key under which the dish was stored.
                selectedDishes.remove(((FrenchSelectedDishModel) model).dish.cateId);
                postRefreshView();
            }
        };

        return model;
    }


    /**
     * Categories not found in the menu are treated as must-order, so their clear button is hidden.
     */
    private boolean isMustOrderCategory(ApiDish dish) {
        List<ApiCategoryMenu> menus = menuManager.get().getMenu(periodId);

        for (ApiCategoryMenu menu : menus) {
            if (menu.cateId == dish.cateId) return menu.mustOrder;
        }

        return true;
    }

    /**
     * Needs exactly four categories, one per tab; a null menu or any other count yields an empty
     * list, which the adapter shows as its empty view.
     */
    private List<ItemViewModel> buildCategoryItemModels() {
        List<ApiCategoryMenu> menu = menuManager.get().getMenu(periodId);
        List<ItemViewModel> models = new ArrayList<>();

        if (menu != null) {
            if (menu.size() != 4) {
                Logger.e("MenuActivity", "category itemCount should be 4 but receive " + menu.size());
            } else {
                // Reset before summing, e.g. must-order flags true, true, false, false give 2.
                requiredSelectionCount = 0;
                for (int i = 0; i < 4; i++) {
                    tapCategoryIds.put(i, menu.get(i).cateId);
                    requiredSelectionCount += menu.get(i).mustOrder ? 1 : 0;
                }

                // Titles are rewritten on every build so they follow the latest menu.
                setTapTitles(menu.get(0).cateName, menu.get(1).cateName, menu.get(2).cateName, menu.get(3).cateName);

                ApiCategoryMenu activeMenu = menu.get(findActiveTapIndex());
                ApiDish selectedItem = selectedDishes.get(activeMenu.cateId);
                // -1 stands for no pick in the active category.
                long selectedId = selectedItem == null ? -1 : selectedItem.itemId;
                for (ApiDish dish : activeMenu.items) {
                    // Dishes with a limit of 0 are left out; negative limits are still listed.
                    if (dish.limit != 0) {
                        models.add(createDishModel(dish, selectedId));
                    }
                }
            }
        }

        return models;
    }

    private FrenchDishModel createDishModel(ApiDish dish, long selectedId) {
        FrenchDishModel model = new FrenchDishModel();
        model.marginLeft = 16;
        model.marginRight = 16;
        model.marginTop = 14;
        model.marginBottom = 9;
        model.dishImageUri = dish.bigPic;
        model.dishNameRes = dish.itemName;
        model.isRecommended = false;
        model.weightRes = dish.weight + getString(R.string.weight_unit_g);
        model.labelRes = dish.tagName;
        // Marked as allergy whenever the allergen manager returns any tips for the dish.
        model.isAllergy = allergenManager.getAllergenTips(dish.itemId) != null;
        model.isSelected = dish.itemId == selectedId;
        model.dish = dish;
        // Selection clicks are handled by a separate listener class that holds this activity and
        // the model.
        model.onSelectClick = new FrenchMenuActivityDishSelectClick(this, model);
        // remaining count is capped at 99
        model.remainCountRes = dish.limit >= 0 && dish.limit <= 99 ? ("" + dish.limit) : ("" + 99);
        // The remaining count above also shows 99 for a negative limit, e.g. -1 gives "99", 150
        // gives "99" and 7 gives "7"; the score is formatted by FormatUtil and followed by the
        // score string.
        model.markRes = FormatUtil.formatMark(dish.score) + ResourceUtil.getString(R.string.score);
        // Opens the detail dialog with the period's nutrition targets and an add listener bound to
        // this model.
        model.onShowDetail = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View v) {
                FrenchDetailDishFragment detailFragment = FrenchDetailDishFragment.createDetailDishFragment(nutritionStandard, (FrenchDishModel) model,
                        new FrenchMenuActivityDetailAddClick(FrenchMenuActivity.this, (FrenchDishModel) model));
                detailFragment.show(getSupportFragmentManager(), "detailDish");
            }
        };

        return model;
    }

    /**
     * Event 2 switches to the sack view and event 1 rebuilds the active tab's list; other values
     * are ignored.
     */
    private void onModeEvent(int event) {
        if (event == 2) {
            inSackMode = true;
            postRefreshView();
        } else if (event == 1) {
            // a tap was selected
            postRefreshView();
        }
    }

    /**
     * Packs the day text, period text, period and optional order into one JSON extra; passing an
     * order sets modifyOrder, which later enables all tabs.
     */
    public static void start(Context context, ApiPeriod period, String dayText, String periodText, @Nullable ApiOrder myOrder) {
        Intent intent = new Intent(context, FrenchMenuActivity.class);
        if (myOrder == null) {
            intent.putExtra("menu_info", new MenuStartInfo(dayText, periodText, period).toJsonString());
        } else {
            intent.putExtra("menu_info", new MenuStartInfo(dayText, periodText, period, myOrder).toJsonString());
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_frech_menu, menu);
        return true;
    }

    /**
     * The sack action toggles sack mode, and home behaves like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sack) {
            inSackMode = !inSackMode;
            postRefreshView();
            return true;
        } else if (id == android.R.id.home) {
            exitOrReturn();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        exitOrReturn();
    }

    /**
     * Back first leaves sack mode, and only a press outside sack mode closes the screen.
     */
    private void exitOrReturn() {
        if (inSackMode) {
            inSackMode = false;
            postRefreshView();
        } else {
            finish();
        }
    }

    /**
     * Reloads the period menu every time the screen resumes, behind a progress dialog; the result
     * arrives through postPayResult.
     */
    @Override
    protected void onResume() {
        super.onResume();

        progressDialog = ProgressDialog.create(R.string.loading_data);
        progressDialog.show(getSupportFragmentManager(), "progress");
        PeriodMenuTask updater = new PeriodMenuTask(this, period.hallId, period.periodId, this::postPayResult);
        updater.start();
    }

    /**
     * Moves the load result to the UI thread, because handling it touches dialogs and views.
     */
    private void postPayResult(boolean isSuccess, String msg, Object ignored) {
        runOnUiThread(() -> onPeriodMenuLoaded(isSuccess, msg));
    }

    /**
     * On success the view is rebuilt from the freshly loaded menu before the dialog closes; on
     * failure a toast carries the task's message.
     */
    private void onPeriodMenuLoaded(boolean isSuccess, String msg) {
        if (isSuccess) {
            postRefreshView();
            progressDialog.dismiss();
        } else {
            progressDialog.dismiss();
            MyToast.toast(this, false, ResourceUtil.getString(R.string.loading_data_failed), msg);
        }
    }

    /**
     * Can be called from any thread; the rebuild itself runs on the UI thread.
     */
    void postRefreshView() {
        runOnUiThread(this::refreshView);
    }

    /**
     * In sack mode the pay button is always shown but enabled only when the selection is complete;
     * in tab mode it appears only once the selection is complete.
     */
    private void refreshView() {
        itemAdapter.resetWithModels(buildItemModels());

        if (inSackMode) {
            headerView.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setEnabled(isSelectionComplete());
        } else {
            headerView.setVisibility(View.VISIBLE);

            if (isSelectionComplete()) {
                payButton.setVisibility(View.VISIBLE);
                payButton.setEnabled(isSelectionComplete());
            } else {
                payButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visible only when all five nutrient targets exist with nonzero standards and at least one
     * dish is chosen; the nonzero calorie standard is what updateCalorieProgress divides by.
     */
    private int getNutritionVisibility() {
        int visibility = nutritionStandard == null ||
                nutritionStandard.dietaryFiber == null ||
                nutritionStandard.protein == null ||
                nutritionStandard.carbohydrates == null ||
                nutritionStandard.fat == null ||
                nutritionStandard.calorie == null ||
                nutritionStandard.calorie.standard == 0.0 ||
                nutritionStandard.fat.standard == 0.0 ||
                nutritionStandard.carbohydrates.standard == 0.0 ||
                nutritionStandard.protein.standard == 0.0 ||
                nutritionStandard.dietaryFiber.standard == 0.0 ||
                selectedDishes.entrySet().size() <= 0 ?
                View.INVISIBLE : View.VISIBLE;
        return visibility;
    }

    private void showNutritionDetail(View view) {
        NutritionalData nutritionalData = new NutritionalData(nutritionStandard, getSelectedDishes());
        NutritionalDetailFragment nutritionDetailFragment = NutritionalDetailFragment.createNutritionalDetails(nutritionalData);
        nutritionDetailFragment.show(getSupportFragmentManager(), "nutrition_detail");
    }

    /**
     * Sums calories times count and converts the sum to a percent of the calorie target, divided
     * by the ball's getRadio(). Example: dishes of 300 and 450 calories with count 1, a standard
     * of 1500 and getRadio() returning 1 give 750 * 100 / 1500 / 1 = 50.
     */
    void updateCalorieProgress(List<ApiDish> details) {
        if (getNutritionVisibility() == View.VISIBLE) {
            int totalCalorie = 0;
            for (ApiDish detail : details) {
                // Each addition is narrowed back to int by the compound assignment, dropping any
                // fraction.
                totalCalorie += detail.nutrition.calorie * detail.count;
            }
            int newProgress = (int) (totalCalorie * 100 / nutritionStandard.calorie.standard / (floatBall.getRadio()));
            // Animates the ball's progress property from its current value to the new one over 500
            // ms.
            ObjectAnimator.ofInt(floatBall, "progress",
                    floatBall.getProgress(), newProgress)
                    .setDuration(500)
                    .start();

            floatBall.setVisibility(details.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds four parallel arrays indexed by tab position. For a new order tabs 1 to 3 stay
     * disabled and open only through selectNextTap; when modifying an order all tabs start
     * enabled.
     */
    void setupTaps(boolean isModifyOrder) {
        tapLayouts = new RelativeLayout[]{tap1Layout, tap2Layout, tap3Layout, tap4Layout};
        enabledLayouts = new RelativeLayout[]{tap1EnabledLayout, tap2EnabledLayout, tap3EnabledLayout, tap4EnabledLayout};
        disabledLayouts = new RelativeLayout[]{tap1DisabledLayout, tap2DisabledLayout, tap3DisabledLayout, tap4DisabledLayout};
        selectedLayouts = new RelativeLayout[]{tap1SelectedLayout, tap2SelectedLayout, tap3SelectedLayout, tap4SelectedLayout};
        tap1Layout.setOnClickListener(this::onTap1Click);
        tap2Layout.setOnClickListener(this::onTap2Click);
        tap3Layout.setOnClickListener(this::onTap3Click);
        tap4Layout.setOnClickListener(this::onTap4Click);

        if (isModifyOrder) {
            tapStates = new int[]{3, 1, 1, 1};
        }
        updateTapVisibility();
    }

    /**
     * Each tab click handler passes its fixed index to activateTap.
     */
    private void onTap1Click(View ignored) {
        activateTap(0);
    }

    private void onTap2Click(View view) {
        activateTap(1);
    }

    private void onTap3Click(View view) {
        activateTap(2);
    }

    private void onTap4Click(View view) {
        activateTap(3);
    }

    /**
     * All three state variants of a tab get the same title, so the visible one always shows it.
     */
    void setTapTitles(String tap1Title, String tap2Title, String tap3Title, String tap4Title) {
        tap1EnabledLabel.setText(tap1Title);
        tap1DisabledLabel.setText(tap1Title);
        tap1SelectedLabel.setText(tap1Title);
        tap2EnabledLabel.setText(tap2Title);
        tap2DisabledLabel.setText(tap2Title);
        tap2SelectedLabel.setText(tap2Title);
        tap3EnabledLabel.setText(tap3Title);
        tap3DisabledLabel.setText(tap3Title);
        tap3SelectedLabel.setText(tap3Title);
        tap4EnabledLabel.setText(tap4Title);
        tap4DisabledLabel.setText(tap4Title);
        tap4SelectedLabel.setText(tap4Title);
    }

    /**
     * Moves the selection to the tab after the selected one, or emits 2 from the last tab to open
     * the sack. Example: {1, 3, 2, 2} becomes {1, 1, 3, 2}, which is how a disabled tab becomes
     * clickable in a new order.
     */
    void selectNextTap() {
        int tapCount = tapStates.length;
        for (int i = 0; i < tapCount; i++) {
            if (tapStates[i] == 3) {
                if (i != tapCount - 1) {
                    selectTap(i + 1);
                } else {
                    tapEvents.onNext(2);
                }
                break;
            }
        }
    }

    /**
     * Returns the selected tab; if none is selected, tab 0 is marked selected in tapStates and
     * returned.
     */
    int findActiveTapIndex() {
        for (int i = 0; i < tapStates.length; i++) {
            if (tapStates[i] == 3) {
                return i;
            }
        }
        tapStates[0] = 3;
        return 0;
    }

    /**
     * Requires a selection in every must-order category, and compares the number of filled
     * categories with the number of must-order categories counted in buildCategoryItemModels.
     */
    boolean isSelectionComplete() {
        List<ApiCategoryMenu> menus = menuManager.get().getMenu(periodId);
        if (menus != null) {
            for (ApiCategoryMenu menu : menus) {
                if (menu.mustOrder && !selectedDishes.containsKey(menu.cateId)) return false;
            }
        }
        // When getMenu returns null only this count test applies. Otherwise, with every must-order
        // category filled, two must-order picks give 2 >= 2.
        return selectedDishes.entrySet().size() >= requiredSelectionCount;
    }

    /**
     * Exactly one of the three variants of each tab is visible; the other two are INVISIBLE and
     * keep their layout space.
     */
    private void updateTapVisibility() {
        for (int i = 0; i < tapLayouts.length; i++) {
            enabledLayouts[i].setVisibility(toVisibility(tapStates[i] == 1));
            disabledLayouts[i].setVisibility(toVisibility(tapStates[i] == 2));
            selectedLayouts[i].setVisibility(toVisibility(tapStates[i] == 3));
        }
    }

    private int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Clicks on disabled tabs or on the already selected tab do nothing.
     */
    private void activateTap(int index) {
        if (tapStates[index] == 1) {
            selectTap(index);
        }
    }

    /**
     * The previously selected tab falls back to enabled, the new one is marked selected, the views
     * follow, and event 1 triggers a list rebuild.
     */
    private void selectTap(int index) {
        for (int i = 0; i < tapStates.length; i++) {
            if (tapStates[i] == 3) {
                tapStates[i] = 1;
            }
        }

        tapStates[index] = 3;

        updateTapVisibility();
        tapEvents.onNext(1);
    }

    /**
     * Launch arguments round-tripped through Gson; the no-argument constructor is there for Gson,
     * and only the four-argument constructor sets modifyOrder to true.
     */
    public static class MenuStartInfo {
        public String dayText;
        public String periodText;
        public ApiPeriod period;
        public boolean modifyOrder;
        public ApiOrder apiOrder;

        MenuStartInfo(){}

        public MenuStartInfo(@NonNull String dayText, @NonNull String periodText, @NonNull ApiPeriod period) {
            this.dayText = dayText;
            this.periodText = periodText;
            this.period = period;
            this.modifyOrder = false;
            this.apiOrder = null;
        }

        public MenuStartInfo(@NonNull String dayText, @NonNull String periodText, @NonNull ApiPeriod period, @NonNull ApiOrder order) {
            this.dayText = dayText;
            this.periodText = periodText;
            this.period = period;
            this.modifyOrder = true;
            this.apiOrder = order;
        }

        /**
         * Builds a new Gson instance on each call, as toJsonString does.
         */
        public static MenuStartInfo fromJson(@NonNull String jsonString) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, MenuStartInfo.class);
        }

        public String toJsonString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    // Entry points used by the listener classes
    public static void invokeCommitOrder(FrenchMenuActivity activity, View view) {
        // Each static invoke method forwards its arguments unchanged to the private method on the
        // given activity.
        activity.commitOrder(view);
    }

    public static void invokeCommitResult(FrenchMenuActivity activity, boolean success, String msg, Object data) {
        activity.handleCommitResult(success, msg, data);
    }

    public static void invokeDismissProgress(FrenchMenuActivity activity, boolean ignored1, String ignored2, Object ignored3) {
        activity.dismissProgressDialog(ignored1, ignored2, ignored3);
    }

    public static void invokeMenuChanged(FrenchMenuActivity activity, int ignored) {
        activity.onMenuChanged(ignored);
    }

    public static void invokeModeEvent(FrenchMenuActivity activity, int event) {
        activity.onModeEvent(event);
    }

    public static void invokeNutritionDetail(FrenchMenuActivity activity, View view) {
        activity.showNutritionDetail(view);
    }

    public static void invokePeriodMenuLoaded(FrenchMenuActivity activity, boolean isSuccess, String msg) {
        activity.onPeriodMenuLoaded(isSuccess, msg);
    }

    public static void invokePostPayResult(FrenchMenuActivity activity, boolean isSuccess, String msg, Object ignored) {
        activity.postPayResult(isSuccess, msg, ignored);
    }

    /**
     * Calls refreshView directly, unlike postRefreshView, so the caller must already be on the UI
     * thread because it touches views.
     */
    public static void invokeRefreshView(FrenchMenuActivity activity) {
        activity.refreshView();
    }

    public static void invokeTap1Click(FrenchMenuActivity activity, View view) {
        // Goes through activateTap, so disabled tabs still ignore these calls.
        activity.onTap1Click(view);
    }

    public static void invokeTap2Click(FrenchMenuActivity activity, View view) {
        activity.onTap2Click(view);
    }

    public static void invokeTap3Click(FrenchMenuActivity activity, View view) {
        activity.onTap3Click(view);
    }

    public static void invokeTap4Click(FrenchMenuActivity activity, View view) {
        activity.onTap4Click(view);
    }


}
