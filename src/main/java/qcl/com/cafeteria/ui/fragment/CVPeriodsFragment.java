/*
 * Shows the periods held by the injected CVPeriodsMap as a RecyclerView list, grouped by day
 * offset: one title row per day, followed by one row per period. On first view with an empty map
 * it shows a progress dialog and runs GetCVPeriodsTask. Swipe-to-refresh runs the same task
 * without a dialog, and both task callbacks rebuild the whole adapter. The list is also rebuilt,
 * on the UI thread, from order-manager events merged with the map's state events. Tapping a period
 * row opens that period's existing order, or the menu screen if ordering has not yet closed.
 */
package qcl.com.cafeteria.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.GetCVPeriodsTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.CVPeriodContentModel;
import qcl.com.cafeteria.ui.ViewModel.CVPeriodTitleModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.DishListFragment;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

public class CVPeriodsFragment extends BaseFragment {
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView       recyclerView;
    @Inject
    OrderManager orderManager;

    ProgressDialog        progressDialog;
    SimpleItemAdapter     adapter;
    LinearLayoutManager   layoutManager;
    @Inject
    CVPeriodsMap          periodsMap;
    @Inject
    Lazy<PrefConfig> prefConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cv_periods, null);
    }

    /**
     * Day-title backgrounds are picked by day index modulo three, so the fourth day reuses the
     * first drawable.
     */
    private static int[] backgroundDrawables = {R.drawable.round_corner_cv_bg1, R.drawable.round_corner_cv_bg2, R.drawable.round_corner_cv_bg3};

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setClickable(false);
        recyclerView.setLongClickable(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts from whatever the map already holds, which may be nothing until the
        // first fetch returns.
        adapter = new SimpleItemAdapter(((BaseActivity) getActivity()), buildItemModels());
        adapter.shouldShowNetUnconnectedView(true);
        recyclerView.setAdapter(adapter);
        // A blocking dialog and fetch happen only when the map is empty; otherwise the cached
        // periods show at once, and later changes come from swipe or events.
        if (periodsMap.getAllPeriod().size() == 0) {
            progressDialog = ProgressDialog.create(R.string.loading_data);
            progressDialog.show(getFragmentManager(), "dialog");
            // When the task finishes, its callback dismisses the dialog created just above and
            // rebuilds the list.
            GetCVPeriodsTask updater = new GetCVPeriodsTask(getActivity(), this::dismissProgressAndRefresh);
            updater.start();
        }
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_color));
        swipeRefreshLayout.setOnRefreshListener(this::fetchPeriods);
        // Sampling passes on at most the latest event per 500 ms window, so a burst of changes
        // causes a single rebuild.
        addSubscription(orderManager.getObservable()
                // The map is rebuilt only after a fetch has finished, so its changes refresh the list too.
                .mergeWith(periodsMap.getPeriodMapStateObservable())
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(event -> {
                    onPeriodEvent(event);
                }, error -> {
                    logRxError(error);
                }));
    }

    /**
     * The progressDialog field is set only on the first-load path, which is the only place that
     * passes this callback. The list is rebuilt whether or not the fetch succeeded; error and data
     * are ignored.
     */
    private void dismissProgressAndRefresh(boolean success, String error, Object data) {
        progressDialog.dismiss();
        refreshAdapter();
    }

    /**
     * Called by swipe-to-refresh. The layout's own spinner shows progress, and finishRefreshing
     * clears it.
     */
    private void fetchPeriods() {
        GetCVPeriodsTask updater = new GetCVPeriodsTask(getActivity(), this::finishRefreshing);
        updater.start();
    }

    /**
     * Stops the swipe spinner and rebuilds the list, regardless of success.
     */
    private void finishRefreshing(boolean success, String error, Object data) {
        swipeRefreshLayout.setRefreshing(false);
        refreshAdapter();
    }

    private static void logRxError(Throwable error) {
        Logger.e("RXError", "", error);
    }

    /**
     * Replaces every adapter row with a fresh build from the map's current state.
     */
    private void refreshAdapter() {
        adapter.resetWithModels(buildItemModels());
    }

    @NonNull
    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> models = new ArrayList<>();
        Map<Integer, Map<String, List<ApiPeriod>>> map = periodsMap.getDayOffsetPeriodMap();
        //sort
        List<Integer> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        //add

        int dayIndex = 0;
        for (int offset : keys) {
            Map<String, List<ApiPeriod>> dayMap = map.get(offset);
            addDayModels(models, offset, map.get(offset), dayIndex);
            dayIndex++;
        }
        return models;
    }

    /**
     * Adds one title row, then a row for every period under every period name, in the day map's
     * key order. The periodIndex parameter receives the day's position from buildItemModels and
     * only selects the background.
     */
    private void addDayModels(List<ItemViewModel> models, int offset, Map<String, List<ApiPeriod>> dayMap, int periodIndex) {
        models.add(createDayTitleModel(offset, PeriodsMap.getDateFromEntry(dayMap), periodIndex));
        for (String periodName : dayMap.keySet()) {
            for (ApiPeriod period : dayMap.get(periodName)) {
                models.add(createPeriodModel(period));
            }
        }
    }


    private CVPeriodContentModel createPeriodModel(ApiPeriod period) {
        CVPeriodContentModel model = new CVPeriodContentModel();
        model.data = period;
        model.marginTop = 2;
        model.titleRes = period.hallName + "-" + period.periodName;
        // The content line is the stop-service label followed by the period's stop-order time in
        // Chinese date format.
        model.contentRes = ResourceUtil.getString(R.string.stop_cv_service) + FormatUtil.formatDateDetailZH(period.stopOrderTime);
        model.tipRes = "";
        // The order is looked up again at click time, so the handler reacts to orders placed after
        // the row was built.
        model.onItemClick = new ItemViewModel.OnItemClick(model) {
            @Override
            public void onClick(View v) {
                ApiOrder order = orderManager.getOrderByPeriodId(period.periodId);
                CVPeriodContentModel m = (CVPeriodContentModel) model;
                if (order == null) {
                    // The single tapped period is wrapped in a list and kept only if its
                    // stopOrderTime is after the server time. For example, a stop time of 1000
                    // with a server time of 1200 leaves the list empty, and the overdue toast is
                    // shown.
                    List<ApiPeriod> periods = new ArrayList<>();
                    periods.add(m.data);
                    List<ApiPeriod> hallList = new ArrayList<>();
                    for (ApiPeriod period : periods) {
                        if (period.stopOrderTime > prefConfig.get().getServerTime()) {
                            hallList.add(period);
                        }
                    }
                    if (hallList.size() == 0) {
                        MyToast.toastText(getActivity(), ResourceUtil.getString(R.string.tips_order_time_overdue), false);
                    } else {
                        // The menu receives the period list, a title made of the day description
                        // plus the period name, and the current user id.
                        getActivity().startActivity(
                                MenuActivity.createMenuActivityIntent(getActivity(), periods,
                                        PeriodsMap.getDayDescription(m.data.dayOffset) + m.data.periodName,
                                        prefConfig.get().getUserId(), null, false));
                    }
                } else {
                    // An existing order for the period opens its dish list popup instead of the
                    // menu.
                    DishListFragment.createDishListFragment(order)
                            .show(getFragmentManager(), "dish_list");
                }
            }
        };
        // This build-time lookup only sets the paid or unpaid tip. It can go stale until the next
        // rebuild.
        ApiOrder order = orderManager.getOrderByPeriodId(period.periodId);
        if (order != null) {
            Logger.i("test","order status:"+order.payStatus+" "+order.orderStatus);
        }
        applyOrderStatus(order, model);
        return model;
    }


    /**
     * With no order, the tip is empty and white. An unpaid order gets the not-paid text and
     * colour. Any order that isNotPayed does not report as unpaid is shown as paid.
     */
    private void applyOrderStatus(ApiOrder order, CVPeriodContentModel model) {
        if (order == null) {
            model.tipRes = "";
            model.tipColor = ResourceUtil.getColor(R.color.white);
        } else {
            if (order.isNotPayed()) {
                model.tipRes = ResourceUtil.getString(R.string.not_payed);
                model.tipColor = ResourceUtil.getColor(R.color.cv_not_payed);
            } else {
                model.tipRes = ResourceUtil.getString(R.string.payed);
                model.tipColor = ResourceUtil.getColor(R.color.cv_payed);
            }
        }
    }

    private CVPeriodTitleModel createDayTitleModel(int offset, long date, int periodIndex) {
        CVPeriodTitleModel model = new CVPeriodTitleModel();
        // The title joins the formatted date, the weekday and the offset's day description with
        // commas.
        model.textRes = PeriodsMap.getFormatDate(date) + "," + PeriodsMap.getWeek(date) + "," + PeriodsMap.getDayDescription(offset);
        model.backGroundDrawable = backgroundDrawables[periodIndex % backgroundDrawables.length];
        model.marginTop = 19;
        model.marginBottom = 5;
        return model;
    }

    /**
     * The event value is ignored and every event triggers a full rebuild. The rebuild is posted to
     * the UI thread because sampled events arrive on another thread, and it is skipped once the
     * fragment has no activity.
     */
    private void onPeriodEvent(int periodEvent) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refreshAdapter);
        }
    }

    /**
     * These static helpers forward to the private methods so they can be called with an explicit
     * fragment instance.
     */
    public static void dismissProgressAndRefreshFor(CVPeriodsFragment fragment, boolean success, String error, Object data) {
        fragment.dismissProgressAndRefresh(success, error, data);
    }

    public static void fetchPeriodsFor(CVPeriodsFragment fragment) {
        fragment.fetchPeriods();
    }

    public static void finishRefreshingFor(CVPeriodsFragment fragment, boolean success, String error, Object data) {
        fragment.finishRefreshing(success, error, data);
    }

    public static void refreshAdapterFor(CVPeriodsFragment fragment) {
        fragment.refreshAdapter();
    }

    public static void dispatchPeriodEvent(CVPeriodsFragment fragment, Integer periodEvent) {
        fragment.onPeriodEvent(periodEvent);
    }

    public static void onRxError(Throwable error) {
        logRxError(error);
    }
}
