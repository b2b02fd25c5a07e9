/*
 * Places an order. The order info is sent with a key built from the company id, the user id and
 * the info's hash. When a response arrives, the order manager is notified and a Result is filled
 * from the request's hall and price plus the server's order id. Completion passes that Result as
 * the data argument of onComplete, and an error reports failure with the throwable's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiOrderId;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CommitOrderTask extends UpdaterBase {
    OrderInfo orderInfo;

    @Inject
    OrderManager orderManager;

    /**
     * The success payload: hallId and totalPrice echo the submitted OrderInfo, and only orderId
     * comes from the server.
     */
    public static class Result{
        public long orderId;
        public long hallId;
        public double totalPrice;
    }

    public CommitOrderTask(Context context, @NonNull OrderInfo orderInfo, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.orderInfo = orderInfo;
    }

    private String buildOrderKey(long companyId, long userId, OrderInfo info) {
        // Example: companyId 7, userId 42 and a hash of 12345 give "7_42_1_12345"; the 1 is
        // constant in every key.
        return companyId + "_" +userId + "_" + 1 + "_" + info.hashCode();
    }

    @Override
    protected void startInner() {
        submitOrder();
    }

    void submitOrder() {
        Observable<ResponseData<ApiOrderId>> observable = client.addOrder(buildOrderKey(companyId, userId, orderInfo), companyId, userId, orderInfo);
        Observer<ResponseData<ApiOrderId>> observer = new RetrofitObserver<ResponseData<ApiOrderId>>(context) {
            // Each observer has its own Result; if completion arrives without an onNext, the
            // Result is passed with all fields zero.
            Result result = new Result();
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "",result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiOrderId> longResponseData) {
                super.onNext(longResponseData);
                // The order manager receives null data for COMMIT; the new order id travels only
                // through Result.
                orderManager.receiveData(OrderManager.OrderAction.COMMIT, null);
                result.hallId = orderInfo.hallId;
                result.totalPrice = orderInfo.totalPrice;
                result.orderId = longResponseData.data.orderId;
                PrefConfig.setMoreLikeHall(result.hallId);

            }
        };
        RetrofitRetryTask<ApiOrderId> retryTask = new RetrofitRetryTask<>(
                observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
