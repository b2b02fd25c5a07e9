/*
 * Builds the canteen list from the periods held by periodsMap, sorted by date and in-day sequence,
 * and gives each one the order orderManager has for it. Periods without an order become rows that
 * open the menu, and ordered periods become rows with an optional delete button. The banner header
 * pages itself on a 4-second Timer, which is started on resume or banner setup and stopped on
 * pause. onResume starts a PeriodsTask and updates the period map. Pull-to-refresh starts a second
 * PeriodsTask whose callback clears the spinner. Sampled order and period-map events rebuild the
 * list on the UI thread.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.PeriodsTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.BannerWithMenuModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodModel;
import qcl.com.cafeteria.ui.ViewModel.PeriodWithOrderModel;
import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

import roboguice.inject.InjectView;

import unnamed.MealCanteenConfirmListener;
import unnamed.MealCanteenFinishRunnable;
import unnamed.MealCanteenPageAction;
import unnamed.MealCanteenPagerAction;
import unnamed.MealCanteenPeriodComparator;
import unnamed.MealCanteenRefreshListener;
import unnamed.MealCanteenRunnable;
import unnamed.MealCanteenScrollRunnable;
import unnamed.MealCanteenSelectAction;
import unnamed.MealCanteenTabAction;
import unnamed.MealCanteenUpdateFinishedAction;

/**
 * Canteen page: a banner with the nutrition, menu and records buttons, then every canteen period
 * by date, those already ordered with their dishes. Pulled to refresh, and rebuilt on period and
 * order changes.
 */
public class MealCanteenActivity extends BaseActivity {

    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.list)
    RecyclerView recyclerView;

    @Inject
    Lazy<PrefConfig> prefConfig;
    @Inject
    PeriodsMap periodsMap;
    @Inject
    OrderManager orderManager;

    /**
     * Holds the current rows, and is reset with a full rebuild instead of being patched row by
     * row.
     */
    SimpleItemAdapter itemAdapter;
    BannerWithMenuModel bannerModel;
    /**
     * Null whenever auto-paging is stopped. There is at most one live Timer, because
     * startBannerTimer cancels the old one first.
     */
    Timer bannerTimer;
    /**
     * Stays null until setupBannerPager runs, and scrollToNext checks for that.
     */
    ViewPager bannerPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, MealCanteenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_canteen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.meal_canteen);

        bannerModel = new BannerWithMenuModel();
        // notifyViewInit is reached through the class rather than bannerModel, so this
        // subscription sees the events of that shared publisher.
        addSubscription(BannerWithMenuModel.notifyViewInit.asObservable()
                .subscribe(MealCanteenPagerAction.create(this), MealCanteenActivity::logRxError));
        addSubscription(bannerModel.clickEventPublisher.asObservable()
                .subscribe(MealCanteenSelectAction.create(this), MealCanteenActivity::logRxError));

        // Built from whatever periodsMap holds at this moment. When that is empty, the adapter's
        // empty view shows the no_meal_servered text instead.
        itemAdapter = new SimpleItemAdapter(this, buildItemModels());
        itemAdapter.shouldShowNetUnconnectedView(true);
        itemAdapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.no_meal_servered));
        itemAdapter.setFixHeaderModel(bannerModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        // No animator, so a resetWithModels that swaps every row does not animate the whole list.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(itemAdapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_color));
        swipeRefresh.setOnRefreshListener(MealCanteenRefreshListener.create(this));

        // Order and period-map changes are sampled every 500 ms, so a burst rebuilds the list once.
        addSubscription(orderManager.getObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(MealCanteenPageAction.create(this), MealCanteenActivity::logRxError));
        addSubscription(periodsMap.getPeriodMapStateObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(MealCanteenTabAction.create(this), MealCanteenActivity::logRxError));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Has a null callback, so nothing reacts when this load finishes. Only fetchPeriods passes
        // a callback, which clears the refresh spinner.
        PeriodsTask periodsUpdater = new PeriodsTask(this, null);
        periodsUpdater.start();
        periodsMap.updateMap();
        // Posted to the list view, so the runnable runs later on the UI thread's queue, after the
        // rest of onResume.
        recyclerView.post(MealCanteenFinishRunnable.create(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the Timer thread from posting page turns while the screen is not in front.
        stopBannerTimer();
    }

    private static void logRxError(Throwable t) {
        Logger.e("RXError", "", t);
    }

    private void fetchPeriods() {
        PeriodsTask updater = new PeriodsTask(this, true, MealCanteenUpdateFinishedAction.create(this));
        updater.start();
    }

    /**
     * Ignores all three arguments, so the spinner is cleared after success and after failure.
     */
    private void hideRefreshing(boolean success, String error, Object data) {
        swipeRefresh.setRefreshing(false);
    }

    private void onMenuEvent(int event) {
        switch (event) {
            case BannerWithMenuModel.NUTRITION_EVENT:
                // Nutrition needs the personal info; a user who has not set it up is asked first.
                if (prefConfig.get().getUserInfo().needSetup) {
                    ModelDialog.create(getString(R.string.nutrition_needs_personal_info), MealCanteenConfirmListener.create(this))
                            .show(getSupportFragmentManager(), "setup");
                } else {
                    DailyNutritionActivity.start(this);
                }
                break;
            case BannerWithMenuModel.MENU_EVENT:
                PeriodsActivity.start(this);
                break;
            case BannerWithMenuModel.RECORD_EVENT:
                OrderActivity.startActivity(this);
                break;
        }
    }

    private void openPersonalInfoEdit() {
        PersonalInfoEditActivity.start(this, null);
    }

    private void onPeriodStateChanged(int newState) {
        // Only state 0 (normal periods) rebuilds the list.
        if (newState == PeriodsMap.EVENT_NORMAL_PERIOD) {
            // The sampled observable delivers on a background scheduler, so the rebuild is sent to
            // the UI thread before the adapter is touched.
            runOnUiThread(MealCanteenRunnable.create(this));
        }
    }

    private void onOrderChanged(int newState) {
        // Ignores newState, so every sampled order change rebuilds the list.
        runOnUiThread(MealCanteenRunnable.create(this));
    }

    /**
     * Synchronized on the activity, so two rebuilds, for example one from onResume and one from an
     * order change, never build and reset at the same time.
     */
    synchronized private void refreshItems() {
        itemAdapter.resetWithModels(buildItemModels());
    }

    private void refreshItemsOnResume() {
        refreshItems();
        startBannerTimer();
    }

    private List<ItemViewModel> buildItemModels() {
        // The period list is copied before sorting, so periodsMap's own list keeps its order.
        List<ApiPeriod> periods = new ArrayList<>(periodsMap.getPeriodList());
        Collections.sort(periods, MealCanteenPeriodComparator.create());
        List<ItemViewModel> models = new ArrayList<>();
        for (ApiPeriod period : periods) {
            // Writes onto the shared ApiPeriod objects, not onto copies. A period that has lost
            // its order is set back to null here, so no stale order stays on it.
            period.order = orderManager.getOrderByPeriodId(period.periodId);
            models.add(period.order == null ? createPeriodModel(period) : createPeriodWithOrderModel(period));
        }
        return models;
    }

    private PeriodModel createPeriodModel(ApiPeriod period) {
        PeriodModel model = new PeriodModel(period);
        // Uses the same 10/16/16 margins as the ordered rows, so both kinds of row line up.
        model.marginTop = 10;
        model.marginLeft = 16;
        model.marginRight = 16;
        model.itemClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View view) {
                // Reads the period from the model when the click happens.
                openMenu(((PeriodModel) model).period);
            }
        };
        return model;
    }

    private PeriodWithOrderModel createPeriodWithOrderModel(ApiPeriod period) {
        PeriodWithOrderModel model = new PeriodWithOrderModel();
        model.labelTextRes = PeriodsMap.getDayDescription(period.dayOffset);
        model.label2TextRes = period.periodName;
        model.order = period.order;
        // Shows the delete button only when periodsMap allows that order to be deleted, and
        // otherwise removes it from the layout.
        model.deleteVisible = periodsMap.orderCanBeDeleted(period.order) ? View.VISIBLE : View.GONE;
        // The handler gets this row's model, so it deletes this row's order.
        model.onDeleteClick = new MealCanteenActivityDeleteOrderClick(this, model);
        model.marginTop = 10;
        model.marginLeft = 16;
        model.marginRight = 16;
        return model;
    }

    /**
     * A period whose stop-order time has passed gets a toast instead of the menu.
     */
    private void openMenu(ApiPeriod period) {
        // Compares against the server time in the preferences rather than the device clock. The
        // test is strict, so with stopOrderTime 1000 and server time 1000 the toast is shown.
        if (period.stopOrderTime > prefConfig.get().getServerTime()) {
            List<ApiPeriod> periods = new ArrayList<>();
            periods.add(period);
            // Opens the menu with just this one period, a title of "day●period name" and the
            // signed-in user's id. The null order means a new order, and false means the order is
            // not for someone else.
            startActivity(MenuActivity.createMenuActivityIntent(this, periods,
                    PeriodsMap.getDayDescription(period.dayOffset) + "●" + period.periodName,
                    prefConfig.get().getUserId(), null, false));
        } else {
            MyToast.toastText(this, ResourceUtil.getString(R.string.tips_order_time_overdue), false);
        }
    }

    /**
     * Orders periods by date, then by their sequence within the day.
     */
    private static int comparePeriodDates(ApiPeriod left, ApiPeriod right) {
        if (left.date != right.date) {
            // A comparison rather than a subtraction, so date values that are far apart still give
            // -1 or 1.
            return left.date < right.date ? -1 : 1;
        }
        // Used only when the dates are equal. For example, sequence 3 against sequence 1 gives 2,
        // so the left period sorts after the right one.
        return left.sequenceId - right.sequenceId;
    }

    /*********** Banner **********/

    private void setupBannerPager(ViewPager pager) {
        bannerPager = pager;
        pager.setAdapter(new BannerPagerAdapter(this, false));
        // The adapter is told its data changed before the timer starts, so the pager knows its
        // page count before the first page turn.
        pager.getAdapter().notifyDataSetChanged();
        startBannerTimer();
        // This replaces any listener the pager had before. The listener keeps auto-paging in step
        // with the user's drags.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops auto-paging; idle restarts it, settling leaves it as it is.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        startBannerTimer();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        stopBannerTimer();
                        break;
                }
            }
        });
    }

    private void startBannerTimer() {
        if (bannerTimer != null) {
            // Cancels the running timer first, so a second call restarts the 4-second count and
            // never runs two timers at once.
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so the page turn is sent to the UI thread. The
        // first turn comes 4000 ms after the start, and later turns every 4000 ms.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(MealCanteenScrollRunnable.create(MealCanteenActivity.this));
            }
        }, 4000, 4000);
    }

    private void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            // Clearing the field tells startBannerTimer that no timer is running.
            bannerTimer = null;
        }
    }

    public void scrollToNext() {
        if (bannerPager != null) {
            // Wraps to the first page: with 3 pages and page 2 showing, (2 + 1) % 3 gives 0.
            bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
        }
    }

    /**
     * Static bridges for the listener classes in package unnamed.
     */
    public static void fetchPeriodsFor(MealCanteenActivity activity) {
        activity.fetchPeriods();
    }

    public static void handleMenuEventFor(MealCanteenActivity activity, int event) {
        activity.onMenuEvent(event);
    }

    public static void hideRefreshingFor(MealCanteenActivity activity, boolean success, String error, Object data) {
        activity.hideRefreshing(success, error, data);
    }

    public static void openPersonalInfoEditFor(MealCanteenActivity activity) {
        activity.openPersonalInfoEdit();
    }

    public static void postListRefreshFor(MealCanteenActivity activity, int newState) {
        activity.onPeriodStateChanged(newState);
    }

    public static void postOrderUpdateFor(MealCanteenActivity activity, int newState) {
        activity.onOrderChanged(newState);
    }

    public static void refreshItemsFor(MealCanteenActivity activity) {
        activity.refreshItems();
    }

    public static void refreshItemsOnResumeFor(MealCanteenActivity activity) {
        activity.refreshItemsOnResume();
    }

    public static void setupBannerPagerFor(MealCanteenActivity activity, ViewPager pager) {
        activity.setupBannerPager(pager);
    }

    /**
     * Gives classes outside this file access to comparePeriodDates, the rule that sorts the list
     * by date and sequence.
     */
    public static int comparePeriods(ApiPeriod left, ApiPeriod right) {
        return comparePeriodDates(left, right);
    }
}
