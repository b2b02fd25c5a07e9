/*
 * Caches paged order lists in memory, one per OrderFilter, and emits 1 on ordersPublish whenever
 * cached orders change. Fetched pages come in through receiveData(filter, reset, data), which
 * sorts the page by the current Sort mode and appends it. Order actions come in through
 * receiveData(action, data), which patches cached orders and/or starts GetOrderListTask fetches
 * for the ALL and NOT_CONSUMED lists. Reads and writes of the list map are synchronized on the
 * manager. orderCanBeModified compares a period's stopOrderTime, from PeriodManager, with the
 * server time from PrefConfig.
 */
package qcl.com.cafeteria.dao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.ApiMarkResult;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderList;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.task.GetOrderListTask;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 订单信息管理器
 */
@Singleton
public class OrderManager {

    /**
     * Page size handed to every OrderList built in initMap.
     */
    public static final int ORDER_PAGE_SIZE = 50;
    /**
     * Newest consumeDate first unless setSortType picks another mode.
     */
    private Sort sort = Sort.DATE_DEST;
    /**
     * False for a period PeriodManager does not know; otherwise true only while stopOrderTime is
     * still later than the server time.
     */
    public boolean orderCanBeModified(@NonNull ApiOrder order) {
        ApiPeriod period = periodManager.get().getPeriodById(order.periodId);
        return period != null && period.stopOrderTime > config
                .get().getServerTime();
    }

    public enum Sort {
        DATE_DEST, UNCONSUMED_FIRST
    }

    public void setSortType(Sort sort) {
        // Applies only to pages received afterwards; orders already cached are not re-sorted.
        this.sort = sort;
    }

    private void initMap() {
        // One empty OrderList per filter, so orderListMap.get finds a list for every enum value.
        orderListMap = new HashMap<>();
        for (OrderFilter status : OrderFilter.values()) {
            orderListMap.put(status, new OrderList(ORDER_PAGE_SIZE));
        }
    }


    public static enum OrderFilter {
        ALL, NOT_CONSUMED, NOT_COMMENTED;

        /**
         * ALL gives an empty string; NOT_CONSUMED gives the NEW_CREATED status value and
         * NOT_COMMENTED the CONSUMED one.
         */
        public static String toOrderStatusList(OrderFilter orderFilter) {
            String orderStatus = "";
            switch (orderFilter) {
                case ALL:
                    orderStatus = "";
                    break;
                case NOT_CONSUMED:
                    orderStatus = ApiOrder.OrderStatus.NEW_CREATED.value();
                    break;
                case NOT_COMMENTED:
                    orderStatus = ApiOrder.OrderStatus.CONSUMED.value();
                    break;
            }
            return orderStatus;
        }
    }

    /**
     * COMMIT and MODIFY ignore data; MARK_ORDER expects an ApiMarkResult and DELETE a Long order
     * id.
     */
    public static enum OrderAction {
        COMMIT, MARK_ORDER, DELETE, MODIFY;
    }
    @Inject
    Lazy<PrefConfig> config;

    @Inject
    Lazy<PeriodManager> periodManager;
    private Map<OrderFilter, OrderList> orderListMap;
    private PublishSubject<Integer> ordersPublish = PublishSubject.create();

    public OrderManager() {
        initMap();
    }

    public synchronized List<ApiOrder> getOrderListByFilter(OrderFilter orderFilter) {
        // A null filter reads the ALL list.
        if (orderFilter == null) {
            orderFilter = OrderFilter.ALL;
        }
        List<ApiOrder> list = new ArrayList<>(); //此处可以保护内部列表不受外部影响
        list.addAll(orderListMap.get(orderFilter).apiOrders);
        return list;
    }

    public synchronized int uncommentOrderCount() {
        int count = 0;
        // Counts only orders on loaded NOT_COMMENTED pages that are flagged canBeMarked; null
        // entries are skipped.
        List<ApiOrder> allOrders = orderListMap.get(OrderFilter.NOT_COMMENTED).apiOrders;
        for (ApiOrder order : allOrders) {
            if (order != null && order.canBeMarked) count++;
        }
        return count;
    }

    public synchronized ApiOrder getOrderById(long orderId) {
        // Linear scan over loaded pages of the ALL list; null when the order is not loaded.
        List<ApiOrder> allOrders = orderListMap.get(OrderFilter.ALL).apiOrders;
        for (ApiOrder order : allOrders) {
            if (orderId == order.orderId) {
                return order;
            }
        }
        return null;
    }

    public synchronized ApiOrder getOrderById(long orderId, @NonNull OrderFilter filter) {
        // A null filter finds no list in the map, so callers must pass an enum value.
        List<ApiOrder> allOrders = orderListMap.get(filter).apiOrders;
        for (ApiOrder order : allOrders) {
            if (orderId == order.orderId) {
                return order;
            }
        }
        return null;
    }

    @Nullable
    public synchronized ApiOrder getOrderByPeriodId(long periodId) {
        // NOT_CONSUMED is searched before ALL; canceled and refunded orders are skipped, and the
        // first match in cached order wins.
        List<ApiOrder> allOrders = orderListMap.get(OrderFilter.NOT_CONSUMED).apiOrders;
        for (ApiOrder order : allOrders) {
            if (periodId == order.periodId && !order.orderStatus.equals(ApiOrder.OrderStatus.CANCELED.value()) && !order.isRefunded())
                return order;
        }
        allOrders = orderListMap.get(OrderFilter.ALL).apiOrders;
        for (ApiOrder order : allOrders) {
            if (periodId == order.periodId && !order.orderStatus.equals(ApiOrder.OrderStatus.CANCELED.value()) && !order.isRefunded())
                return order;
        }
        return null;
    }

    public Observable<Integer> getObservable() {
        return ordersPublish.asObservable();
    }

    /**
     * 获取订单列表后调用此方法来更新数据
     *
     * @param filter
     * @param reset  清空原有，用于刷新
     * @param data
     */
    public synchronized void receiveData(@NonNull OrderFilter filter, boolean reset, @NonNull ApiOrderList data) {
        // With reset the old entries are cleared first, so a refresh replaces the list instead of
        // appending to it.
        OrderList list = orderListMap.get(filter);
        if (reset)//清空
            list.apiOrders.clear();
        // Only the incoming page is sorted, so the cached list is sorted page by page, in order of
        // arrival.
        if (sort == Sort.UNCONSUMED_FIRST)
            unconsumedFirst(data.orders);
        else
            sortOrders(data.orders);
        list.apiOrders.addAll(data.orders);
        // pageIndex takes the server's page number, which getNextPage then advances by one.
        list.pageIndex = data.pageNo;
        // totalCount comes from the server and decides hasMoreData.
        list.totalCount = data.totalCount;

        ordersPublish.onNext(1);//通知订单列表数据更新
    }

    private ApiOrder searchOrderById(long orderId, List<ApiOrder> list) {
        // First order with the id, or null.
        for (ApiOrder apiOrder : list) {
            if (apiOrder.orderId == orderId) {
                return apiOrder;
            }
        }
        return null;
    }

    private void unconsumedFirst(List<ApiOrder> orders) {
        // Orders that can still be modified and have status order 0 come first, nearest
        // consumeDate first. The others follow, latest date first, then lower periodId. In a mixed
        // pair the first group always comes first.
        Collections.sort(orders, (lhs, rhs) -> {
            ApiOrder.OrderStatus lhsStatus = ApiOrder.OrderStatus.from(lhs.orderStatus);
            ApiOrder.OrderStatus rhsStatus = ApiOrder.OrderStatus.from(rhs.orderStatus);
            // Priority is 0 only for a status whose order() is 0 that can still be modified; e.g.
            // such a status whose period's stop time has passed gets 1.
            int lhsStatePriority = lhsStatus.order() + (orderCanBeModified(lhs) ? 0 : 1);
            int rhsStatusPriority = rhsStatus.order() + (orderCanBeModified(rhs) ? 0 : 1);
            // The status-order difference is kept only as the last tie-break in the second group,
            // when dates and period ids are equal.
            int sortValue = lhsStatus.order() - rhsStatus.order();
            if (lhsStatePriority == 0 && rhsStatusPriority == 0) { // 未消费，日期排序，由近及远
                long sv = lhs.consumeDate - rhs.consumeDate;
                // The long difference is reduced to its sign instead of being cast to int; e.g.
                // consumeDates 100 and 200 give -100, so -1 and the earlier date comes first.
                sortValue = sv == 0 ? 0 : sv > 0 ? 1 : -1;
            } else if (lhsStatePriority != 0 && rhsStatusPriority != 0) {
                // 其余订单按消费日期倒序，日期相同则按时段 id 升序
                long sv = rhs.consumeDate - lhs.consumeDate;
                if (sv != 0) {
                    // Reversed difference: consumeDates 200 and 100 give rhs - lhs = -100, so -1
                    // and the later date leads.
                    sortValue = sv > 0 ? 1 : -1;
                } else {
                    // Same date: the lower periodId comes first.
                    sv = lhs.periodId - rhs.periodId;
                    sortValue = sv == 0 ? sortValue : sv > 0 ? 1 : -1;
                }
            } else {
                // The pair is mixed, so whichever side has priority 0 comes first.
                sortValue = lhsStatePriority == 0 ? -1 : 1;
            }
            return sortValue;
        });
    }


    private void sortOrders(List<ApiOrder> orders) {
        Collections.sort(orders, (lhs, rhs) -> {
            // Later consumeDate first, using the sign of the difference; equal dates give 0 and
            // keep their page order because Collections.sort is stable.
            long cd = rhs.consumeDate - lhs.consumeDate;
            int v = 0;
            if (cd > 0)
                v = 1;
            else if (cd < 0)
                v = -1;

            return v;
        });
    }

    public void refreshAllAndNewCreate() {
        // Same as a COMMIT action: starts fetches for the ALL and NOT_CONSUMED lists.
        receiveData(OrderAction.COMMIT, null);
    }

    public synchronized void receiveData(OrderAction action, Object data) {
        final boolean isRealtime = true;
        final List<Long> orderIds = null;
        final boolean blockAll = true;
        /* Order list data requests */
        final GetOrderListTask listTaskAll = new GetOrderListTask(CafeteriaApplication.getInstance(), isRealtime, null, blockAll, OrderFilter.ALL);
        // Both tasks are built on every call, but only COMMIT, DELETE and MODIFY start them.
        final GetOrderListTask listTaskNewCreated = new GetOrderListTask(CafeteriaApplication.getInstance(), isRealtime, null, blockAll, OrderFilter.NOT_CONSUMED);
        List<ApiOrder> allOrderData = orderListMap.get(OrderFilter.ALL).apiOrders;
        ApiOrder order;
        ApiMarkResult markResult;
        // Switching on an enum throws NullPointerException for a null action.
        switch (action) {
            case COMMIT: //新增订单
                listTaskAll.start();
                listTaskNewCreated.start();
                break;
            case MARK_ORDER:
                // MARK_ORDER patches status and canBeMarked in place in both the ALL and
                // NOT_COMMENTED lists, since either may hold the order; it emits once and fetches
                // nothing. Null data changes nothing.
                if (data != null) {
                    markResult = (ApiMarkResult) data;
                    order = searchOrderById(markResult.orderId, allOrderData);
                    if (order != null) {
                        order.orderStatus = markResult.orderStatus;
                        order.canBeMarked = markResult.canBeMarked;
                    }
                    order = searchOrderById(markResult.orderId, orderListMap.get(OrderFilter.NOT_COMMENTED).apiOrders);
                    if (order != null) {
                        order.orderStatus = markResult.orderStatus;
                        order.canBeMarked = markResult.canBeMarked;
                    }
                    ordersPublish.onNext(1);
                }
                break;
            case DELETE:
                // The order is marked canceled in the cached lists at once, which can emit up to
                // twice, before both lists are fetched again.
                order = searchOrderById(((Long) data).longValue(), allOrderData);
                if (order != null) {
                    order.orderStatus = ApiOrder.OrderStatus.CANCELED.value();
                    ordersPublish.onNext(1);
                }
                order = searchOrderById(((Long) data).longValue(), orderListMap.get(OrderFilter.NOT_CONSUMED).apiOrders);
                if (order != null) {
                    order.orderStatus = ApiOrder.OrderStatus.CANCELED.value();
                    ordersPublish.onNext(1);
                }
                listTaskAll.start();
                listTaskNewCreated.start();
                break;
            case MODIFY:
                listTaskAll.start();
                listTaskNewCreated.start();
                break;
        }
    }

    public synchronized boolean hasMoreData(@NonNull OrderFilter type) {
        // True while fewer orders are loaded than the server's totalCount; e.g. 50 loaded of 120
        // gives true.
        return orderListMap.get(type).hasMoreData();
    }

    public synchronized int getNextPage(@NonNull OrderFilter type) {
        return orderListMap.get(type).getNextPage();
    }

    static class OrderList {
        /**
         * Per-filter paging state. pageIndex starts at 1, so getNextPage returns 2 before any page
         * arrives. totalCount starts at 0, so hasMoreData is false until then.
         */
        List<ApiOrder> apiOrders = new ArrayList<>();
        int pageIndex = 1;
        int totalCount;
        int pageSize;// 分页大小

        OrderList(int pageSize) {
            this.pageSize = pageSize;
        }

        public boolean hasMoreData() {
            return apiOrders.size() < totalCount;
        }

        public int getNextPage() {
            return pageIndex + 1;
        }

    }
}
