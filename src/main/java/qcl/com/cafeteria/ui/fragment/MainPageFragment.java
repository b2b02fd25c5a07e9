/*
 * Builds the main page list with one row per day offset in the injected periods map; each row has
 * up to four period columns showing a name, an image, an ordered indicator and an unpaid warning
 * looked up in the order manager. Rows are sorted by day offset before display. Order changes and
 * period-map state changes are sampled every 500 ms and passed to helper objects, and rebuild work
 * is posted to the UI thread. A banner ViewPager in the list header advances every four seconds on
 * a Timer that stops when the page is hidden, when the fragment is destroyed or while the user
 * drags it. Tapping a column either shows the dish list of an existing order or opens the menu for
 * the periods whose ordering time has not passed.
 */
package qcl.com.cafeteria.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.PayStatus;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.task.PeriodsTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseFragment;
import qcl.com.cafeteria.ui.MyToast;
import qcl.com.cafeteria.ui.ViewModel.BannerModel;
import qcl.com.cafeteria.ui.ViewModel.DatePeriodPickItemModel;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.adpter.BannerPagerAdapter;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;
import qcl.com.cafeteria.ui.fragment.popup.DishListFragment;

import roboguice.inject.InjectView;

import unnamed.MainPageDataTask;
import unnamed.MainPageErrorAction;
import unnamed.MainPageIndexAction;
import unnamed.MainPageItemComparator;
import unnamed.MainPageRefreshListener;
import unnamed.MainPageRefreshTask;
import unnamed.MainPageScrollTask;
import unnamed.MainPageSelectAction;
import unnamed.MainPageUpdateListener;
import unnamed.MainPageViewPagerAction;

public class MainPageFragment extends BaseFragment {

    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so the twelve
     * entries map straight onto formatDate's lookup.
     */
    private static int[] monthNameRes = new int[]{R.string.jan, R.string.feb, R.string.mar,
            R.string.apr, R.string.may, R.string.jun, R.string.jul, R.string.aug, R.string.sep,
            R.string.oct, R.string.nov, R.string.dec};

    /**
     * 不同日期对应的不同颜色
     */
    private static int[] periodColorRes = new int[]{R.color.period_background_tomorrow, R.color.period_background_t_tomorrow,
            R.color.period_background_tt_tomorrow};

    /**
     * Filled by view injection and first used in onViewCreated.
     */
    @InjectView(R.id.list)
    RecyclerView recyclerView;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Resolved on get(), which is called only when a column is tapped, to read the server time and
     * the user id.
     */
    @Inject
    Lazy<PrefConfig> prefConfig;

    /**
     * Source of every row: day offset, then period name, then that name's list of periods.
     */
    @Inject
    PeriodsMap periodsMap;

    /**
     * Answers the per-period order lookups behind the indicators and warnings; its observable also
     * drives list rebuilds.
     */
    @Inject
    OrderManager orderManager;

    LinearLayoutManager layoutManager;

    /**
     * Null while stopped; startBannerTimer cancels any previous timer before replacing it, so only
     * one schedule drives the banner.
     */
    Timer bannerTimer;
    /**
     * Set only by setupBanner; scrollToNext does nothing while it is null.
     */
    ViewPager bannerPager;

    SimpleItemAdapter itemAdapter;
    /**
     * Header model for the list; onCreate replaces it before handing it to the adapter.
     */
    BannerModel bannerModel = new BannerModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mainpage, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BannerModel.type is static and shared; it must be 1 before any header view reports
        // itself, because setupBanner ignores the pager otherwise.
        BannerModel.type = 1;
        // notifyViewInit is a static stream on BannerModel, so this subscription receives init
        // events from any banner model, not only the one created below.
        addSubscription(BannerModel.notifyViewInit.asObservable()
                .subscribe(MainPageViewPagerAction.create(this)));
        bannerModel = new BannerModel();

        // The adapter and its first rows are built before the view exists, which requires
        // periodsMap to be injected by this point; onViewCreated attaches the adapter later.
        itemAdapter = new SimpleItemAdapter((BaseActivity) getActivity()
                , buildItemModels());
        itemAdapter.shouldShowNetUnconnectedView(true);
        itemAdapter.shouldShowEmptyView(true, ResourceUtil.getString(R.string.no_meal_servered));
        itemAdapter.setFixHeaderModel(bannerModel);
        itemAdapter.notifyDataSetChanged();

        // sample emits only the latest order event in each 500 ms window, so a burst of order
        // changes leads to at most one rebuild per half second. The event can arrive off the UI
        // thread, which is why onOrderChanged posts its work to the UI thread.
        addSubscription(orderManager.getObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(MainPageIndexAction.create(this)));

        // Same sampling for period-map state; errors go to the second subscriber instead of being
        // thrown.
        addSubscription(periodsMap.getPeriodMapStateObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(MainPageSelectAction.create(this), MainPageErrorAction.getInstance()));

    }

    private static void logRxError(Throwable t){
        Logger.e("RXError", "", t);
    }

    /**
     * Only state 0 triggers a refresh. The work is skipped when the fragment is detached and
     * getActivity() returns null.
     */
    private void onPeriodStateChanged(int newState) {
        if (newState == 0 && getActivity() != null) {
            getActivity().runOnUiThread(MainPageRefreshTask.create(this));
        }
    }

    /**
     * newState is not read: any order change posts the data task.
     */
    private void onOrderChanged(int newState) {
        Logger.i("MainPage","some order change");
        if (getActivity() != null) {
            getActivity().runOnUiThread(MainPageDataTask.create(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size is treated as independent of its contents, so adapter
        // updates skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        recyclerView.setAdapter(itemAdapter);
        // Removing the item animator makes resetWithModels replace rows without change animations.
        recyclerView.setItemAnimator(null);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_color));
        // Pull-to-refresh hands control to the listener; onRefreshFinished later clears the
        // spinner.
        swipeRefresh.setOnRefreshListener(MainPageRefreshListener.create(this));
        // 开启banner自动滚动
        startBannerTimer();
    }

    private void onRefreshFinished(boolean success, String error, Object data) {
        // Only stops the spinner; the success flag, error and data are not read.
        swipeRefresh.setRefreshing(false);
    }


    private void updatePeriods() {

        // The task is started immediately, and its completion is reported through the listener
        // created here.
        PeriodsTask updater = new PeriodsTask(getActivity(), true, MainPageUpdateListener.create(this));
        updater.start();
    }

    /***********
     * Timer
     **********/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its background thread stops posting scroll tasks after the fragment
        // is destroyed.
        stopBannerTimer();
    }

    @Override
    public void onShow() {
        // Returns before super.onShow() while injection has not happened yet, so nothing below can
        // run on a null map.
        if(periodsMap == null) {
            return;
        }
        super.onShow();
        startBannerTimer();
        // Unlike updatePeriods, this task is started with no listener, and the map is asked to
        // update right after.
        PeriodsTask periodsUpdater = new PeriodsTask(getActivity(),null);
        periodsUpdater.start();
        periodsMap.updateMap();
    }

    @Override
    public void onHide() {
        super.onHide();
        stopBannerTimer();
    }

    private void startBannerTimer() {
        // Several callers start the timer (onViewCreated, onShow, setupBanner, a pager returning
        // to idle). Without this cancel, each call would add another schedule and the banner would
        // advance more often.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        // java.util.Timer runs tasks on its own background thread, so the pager change is posted
        // to the UI thread. The first tick comes after 4000 ms and then every 4000 ms.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(MainPageScrollTask.create(MainPageFragment.this));
                }
            }
        }, 4000, 4000);
    }

    private void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    public void scrollToNext() {
        if (bannerPager != null) {
            // Wraps to the first page: with 3 pages, item 2 becomes (2 + 1) % 3 = 0.
            bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
        }
    }


    private void setupBanner(ViewPager bannerViewPager) {
        // Ignores the pager unless the shared static type is 1, the value onCreate sets.
        if(BannerModel.type == 1) {
            bannerPager = bannerViewPager;
            bannerViewPager.setAdapter(new BannerPagerAdapter((BaseActivity) getActivity(), false));
            bannerViewPager.getAdapter().notifyDataSetChanged();
            startBannerTimer();
            bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // IDLE restarts the timer, so a fresh 4-second countdown begins after each
                    // swipe settles. SETTLING leaves it alone, and any other state, such as
                    // dragging, stops it so auto-scroll does not fight the user's finger.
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
    }


    /*****
     * RecyclerView Items
     *******/

    synchronized private void refreshItems() {
        // Rebuilds every row from the current periods map; synchronized on the fragment so that
        // two rebuilds never interleave.
        resetItems(buildItemModels());
    }

    private void resetItems(List<ItemViewModel> items) {
        itemAdapter.resetWithModels(items);
    }


    /**
     * The running index is taken in the map's iteration order and picks each row's colour; sorting
     * by day offset happens afterwards. Colours therefore follow iteration order, which matches
     * the display order only if the map iterates in key order.
     */
    private List<ItemViewModel> buildItemModels() {
        List<ItemViewModel> items = new ArrayList<ItemViewModel>();

        int index = 0;
        for (Map.Entry<Integer, Map<String, List<ApiPeriod>>> entry : periodsMap.getDayOffsetPeriodMap().entrySet()) {
            items.add(createDateModel(entry, index++));
        }

        Collections.sort(items, MainPageItemComparator.getInstance());

        return items;
    }

    /**
     * The casts hold because buildItemModels adds only DatePeriodPickItemModel rows. A negative
     * result puts the smaller offset first: offsets 1 and 3 give -2, so day 1 comes first.
     */
    private static int compareDayOffset(ItemViewModel left, ItemViewModel right) {
        return ((DatePeriodPickItemModel)left).dayOffset -
                ((DatePeriodPickItemModel)right).dayOffset;
    }

    private DatePeriodPickItemModel createDateModel(Map.Entry<Integer, Map<String, List<ApiPeriod>>> entry, int index) {

        DatePeriodPickItemModel dateModel = new DatePeriodPickItemModel();

        Calendar date = PeriodsMap.getDateFromEntry(entry);
        // Colours cycle through the three entries: index 3 gives 3 % 3 = 0 and reuses the first
        // colour.
        dateModel.dateLayoutColorRes = periodColorRes[index % periodColorRes.length];
        dateModel.dayDescription = PeriodsMap.getDayDescription(entry.getKey());
        dateModel.dayDetail = formatDate(date);
        dateModel.weekText = PeriodsMap.getWeek(date);
        dateModel.dayOffset = entry.getKey();

        fillPeriodColumns(dateModel, entry.getKey());

        dateModel.marginTop = 10;

        // Each row gets its own listener bound to its model, so a click knows its day offset and
        // indicator states.
        dateModel.onPeriodClick = new OrderClickListener(dateModel);

        return dateModel;
    }

    /**
     * Routes a click on one of the four column layouts of a row to handlePeriodClick, passing that
     * column's text view id and whether its indicator showed an order.
     */
    class OrderClickListener extends ItemViewModel.OnItemClick {

        public OrderClickListener(ItemViewModel itemViewModel) {
            super(itemViewModel);
        }

        @Override
        public void onClick(View v) {

            Logger.i("MainPageFragment", "onclick:" + v.getId());
            DatePeriodPickItemModel dateModel = (DatePeriodPickItemModel) model;
            // hasOrdered comes from indicator visibility computed at the last rebuild, not from a
            // fresh order lookup.
            if (v.getId() == R.id.periodLayout1) {
                handlePeriodClick(v, R.id.periodText1, dateModel.indicator1Visible == View.VISIBLE);
            } else if (v.getId() == R.id.periodLayout2) {
                handlePeriodClick(v, R.id.periodText2, dateModel.indicator2Visible == View.VISIBLE);
            } else if (v.getId() == R.id.periodLayout3) {
                handlePeriodClick(v, R.id.periodText3, dateModel.indicator3Visible == View.VISIBLE);
            } else if (v.getId() == R.id.periodLayout4) {
                handlePeriodClick(v, R.id.periodText4, dateModel.indicator4Visible == View.VISIBLE);
            } else {
                Logger.w("MainPageFragment", "OnPeriodClick ,unknown vied id " + v.getId());
            }

        }

        /**
         * Uses the text shown in the clicked column as the key into that day's name map, so the
         * displayed period name must equal a map key. If the day or the name is missing, it only
         * logs and returns.
         */
        private void handlePeriodClick(View view, int textResId, boolean hasOrdered) {

            DatePeriodPickItemModel dateModel = (DatePeriodPickItemModel) model;

            if (periodsMap.getDayOffsetPeriodMap().get(dateModel.dayOffset) == null) {
                Logger.w("MainPageFragment", "cannot find value int map , day offset = " + dateModel.dayOffset);
                return;
            }

            TextView periodTextView = (TextView) view.findViewById(textResId);
            if (periodTextView == null) {
                Logger.w("MainPageFragment", "cannot find text view " + textResId);
            } else {
                String periodName = periodTextView.getText().toString();
                // Safe from a null day map here because the check at the top of this method
                // already returned on that case.
                List<ApiPeriod> periods = periodsMap.getDayOffsetPeriodMap().get(dateModel.dayOffset).get(periodName);
                if (periods == null) {
                    Logger.w("MainPageFragment", "cannot find periods ,day offset = "
                            + dateModel.dayOffset + ", name = " + periodName);
                } else {
                    if (hasOrdered) {
                        showDishList(periods);
                    } else {
                        //判断订单是否超过订餐时间
                        List<ApiPeriod> targetPeriods = new ArrayList<>();
                        for (ApiPeriod apiPeriod : periods) {
                            // Keeps only periods whose stopOrderTime is strictly later than the
                            // server time kept in prefs; a period that stops exactly now is
                            // dropped.
                            if(apiPeriod.stopOrderTime > prefConfig.get().getServerTime()) {
                                targetPeriods.add(apiPeriod);
                            }
                        }

                        // Every period has closed for ordering, so a toast is shown instead of the
                        // menu.
                        if(targetPeriods.size() == 0) {
                            MyToast.toastText(getActivity(), ResourceUtil.getString(R.string.tips_order_time_overdue), false);
                        } else {
                            // The menu title joins the day description and the period name with a
                            // bullet.
                            String title = dateModel.dayDescription + "●" + periodName;
                            getActivity().startActivity(MenuActivity.createMenuActivityIntent(getActivity(),
                                    targetPeriods, title, prefConfig.get().getUserId(), null, false));
                        }
                    }
                }
            }
        }

        private void showDishList(List<ApiPeriod> periods) {
            // Shows the first order found among the periods; with no order it only logs.
            ApiOrder order = findOrderForPeriods(periods);
            if (order == null) {
                Logger.w("MainPageFragment", "cannot find a order ");
            } else {
                DishListFragment dishListFragment = DishListFragment.createDishListFragment(order);
                dishListFragment.show(getFragmentManager(), "dish_list");
            }
        }

    }

    /**
     * VISIBLE when any period in the list has an order. INVISIBLE hides the indicator but keeps
     * its space in the layout.
     */
    private int getPeriodIndicatorVisible(List<ApiPeriod> periods) {
        for (ApiPeriod period : periods) {
            if (orderManager.getOrderByPeriodId(period.periodId) != null) {
                return View.VISIBLE;
            }
        }
        return View.INVISIBLE;
    }

    /**
     * Only the first order found is checked, so a later unpaid order in the same list does not
     * raise the warning.
     */
    private boolean hasUnpaidOrder(List<ApiPeriod> periods) {
        ApiOrder order = findOrderForPeriods(periods);
        return order != null &&
                (PayStatus.NOPAY.value().equals(order.payStatus) || PayStatus.PAYING.value().equals(order.payStatus));
    }

    /**
     * Fills columns 1 to 4 in the order of the name list. A name with no period is skipped without
     * using a column, so columns pack left: for names A, B and C where B has no period, A fills
     * column 1 and C fills column 2. A fifth filled name is logged and ends the loop.
     */
    private void fillPeriodColumns(DatePeriodPickItemModel dateModel, int dayOffset) {

        int columnIndex = 0;

        List<String> periodMap = periodsMap.getPeriodsNameList(dayOffset);

        // Counts every name, including ones skipped below for having no period.
        dateModel.periodCount = periodMap.size();

        for (String periodName : periodMap) {

            ApiPeriod period = periodsMap.getAPeriodByDayAndName(dayOffset, periodName);

            if (period == null) {
                continue;
            }

            if (columnIndex == 0) {
                dateModel.periodText1Res = period.periodName;
                dateModel.periodImage1Uri = period.pic;
                dateModel.indicator1Visible = getPeriodIndicatorVisible(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
                dateModel.indicator1Warn = hasUnpaidOrder(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
            } else if (columnIndex == 1) {
                dateModel.periodText2Res = period.periodName;
                dateModel.periodImage2Uri = period.pic;
                dateModel.indicator2Visible = getPeriodIndicatorVisible(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
                dateModel.indicator2Warn = hasUnpaidOrder(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
            } else if (columnIndex == 2) {
                dateModel.periodText3Res = period.periodName;
                dateModel.periodImage3Uri = period.pic;
                dateModel.indicator3Visible = getPeriodIndicatorVisible(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
                dateModel.indicator3Warn = hasUnpaidOrder(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
            } else if (columnIndex == 3) {
                dateModel.periodText4Res = period.periodName;
                dateModel.periodImage4Uri = period.pic;
                dateModel.indicator4Visible = getPeriodIndicatorVisible(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
                dateModel.indicator4Warn = hasUnpaidOrder(periodsMap.getPeriodsByDayAndName(dayOffset, periodName));
            } else {
                Logger.w("MainPageFragment", "period beyond 4, " + periodName);
                break;
            }

            columnIndex++;
        }
    }

    /**
     * Returns the order of the first period, in list order, that has one; null when none do.
     */
    private ApiOrder findOrderForPeriods(List<ApiPeriod> periods) {
        for (ApiPeriod period : periods) {
            ApiOrder order = orderManager.getOrderByPeriodId(period.periodId);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    private String formatDate(Calendar calendar) {
        // The format string receives the month name first and the day of month second.
        String dateFormat = ResourceUtil.getString(R.string.date_format);
        return String.format(dateFormat, ResourceUtil.getString(monthNameRes[calendar.get(Calendar.MONTH)]),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

/**** RxJava Actions ******/
public static int compareItems(ItemViewModel left, ItemViewModel right){
    // Exposes the private day-offset comparison to callers outside the class.
    return MainPageFragment.compareDayOffset(left, right);
}

    public static void reportError(Throwable t){
        // Exposes the private error logging to callers outside the class.
        MainPageFragment.logRxError(t);
    }

    public static void notifyOrderChanged(MainPageFragment mainPageFragment, int newState){
        // Lets an outside caller run the private order-change handler for a given fragment.
        mainPageFragment.onOrderChanged(newState);
    }

    public static void bindBanner(MainPageFragment mainPageFragment, ViewPager viewPager){
        // Lets an outside caller hand a banner pager to the private setupBanner.
        mainPageFragment.setupBanner(viewPager);
    }

    public static void finishRefresh(MainPageFragment mainPageFragment, boolean success, String error, Object data){
        // Lets an outside caller finish a refresh on the given fragment.
        mainPageFragment.onRefreshFinished(success, error, data);
    }

    public static void notifyPeriodStateChanged(MainPageFragment mainPageFragment, int newState){
        // Lets an outside caller run the private period-state handler.
        mainPageFragment.onPeriodStateChanged(newState);
    }

    public static void refreshItemsFor(MainPageFragment mainPageFragment){
        // Lets an outside caller rebuild the given fragment's rows.
        mainPageFragment.refreshItems();
    }

    public static void rebuildItems(MainPageFragment mainPageFragment){
        // Same effect as refreshItemsFor: both call refreshItems.
        mainPageFragment.refreshItems();
    }

    public static void updatePeriodsFor(MainPageFragment mainPageFragment){
        // Lets an outside caller start the period update task with its listener.
        mainPageFragment.updatePeriods();
    }

}
