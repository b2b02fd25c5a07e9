/*
 * Loads one page of the user's orders for a filter and feeds it into OrderManager. On refresh,
 * startInner loads page 1. Otherwise OrderManager supplies the next page number, or the task
 * completes at once when it reports no more data. The observer hands non-null payloads to
 * orderManager.receiveData and reports through the base class's enabled and lastMessage fields.
 * AndroidSchedulers.mainThread() is passed to RetrofitRetryTask, where the other tasks pass
 * Schedulers.io().
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiOrderList;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取订单列表
 */
public class GetOrderListTask extends UpdaterBase {

    @Inject OrderManager orderManager;


    private OrderManager.OrderFilter filter;

    private boolean refresh;
    /**
     * Defaults to true, which the first constructor keeps; the other two constructors take it as
     * an argument.
     */
    private boolean forceUpdate = true;

    public GetOrderListTask(Context c, boolean refresh, @Nullable OnUpdateFinished updateFinished, @NonNull OrderManager.OrderFilter filter) {
        super(c, updateFinished);
        this.refresh = refresh;
        this.filter = filter;
    }

    public GetOrderListTask(Context c, boolean refresh, @Nullable OnUpdateFinished updateFinished, boolean forceUpdate, @NonNull OrderManager.OrderFilter filter) {
        super(c, updateFinished);
        this.refresh = refresh;
        this.forceUpdate = forceUpdate;
        this.filter = filter;
    }

    public GetOrderListTask(Context c, boolean refresh, @Nullable OnUpdateFinished updateFinished, boolean forceUpdate, @NonNull OrderManager.OrderFilter filter, @NonNull CompositeSubscription subscription) {
        super(c, updateFinished, subscription);
        this.refresh = refresh;
        this.forceUpdate = forceUpdate;
        this.filter = filter;
    }

    private boolean shouldFetch() {
        // Returns true on every call, so startInner loads a page whatever forceUpdate holds.
        return true;
    }

    @Override
    protected void startInner() {
        if (forceUpdate || shouldFetch()) {
            // For example, refresh true requests page 1, while refresh false asks OrderManager for
            // the page after the ones already received for this filter.
            if (refresh) {
                loadFirstPage();
            } else {
                loadNextPage();
            }
        } else {
            onComplete(true, "");
        }
    }

    //load the first page or refresh
    void loadFirstPage() {
        loadPage(1);
    }

    //load the next page
    void loadNextPage() {
        // When OrderManager reports no more data for this filter, success is reported without
        // issuing a request.
        if (orderManager.hasMoreData(filter)) {
            loadPage(orderManager.getNextPage(filter));
        } else {
            onComplete(true, "");
        }
    }

    void loadPage(int pageIndex) {
        // Page size is fixed at 50; the filter is converted into an order status list for the
        // request.
        Observable<ResponseData<ApiOrderList>> ob = client.queryPageOrder(companyId, userId, pageIndex, 50,
                OrderManager.OrderFilter.toOrderStatusList(filter));
        Observer<ResponseData<ApiOrderList>> ret = new RetrofitObserver<ResponseData<ApiOrderList>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Passes whatever enabled and lastMessage currently hold in the base class rather
                // than a literal true.
                onComplete(enabled,lastMessage);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // enabled is cleared and lastMessage set before reporting, so onComplete receives
                // false with the error text.
                enabled = false;
                lastMessage = getMsgFromThrowable(e);
                onComplete(enabled,lastMessage);
            }

            @Override
            public void onNext(ResponseData<ApiOrderList> data) {
                super.onNext(data);
                if (data.data != null) {
                    // A null payload is skipped without error; refresh is passed along with the
                    // filter to OrderManager.
                    orderManager.receiveData(filter, refresh, data.data);
                }
            }
        };

        RetrofitRetryTask<ApiOrderList> rw = new RetrofitRetryTask<>(ob, ret, AndroidSchedulers.mainThread(), subscription);
        rw.start();
    }
}
