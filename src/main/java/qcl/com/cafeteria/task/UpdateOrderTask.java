/*
 * Reloads one order from the server by id and commits the returned copy into OrderManager,
 * reporting the outcome through the base class callback. The request and observer go to
 * RetrofitRetryTask with the io scheduler and the base class subscription.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class UpdateOrderTask extends UpdaterBase {

    @Inject
    OrderManager orderManager;
    /**
     * Id of the order to refresh, fixed at construction.
     */
    long orderId;

    public UpdateOrderTask(Context context, @NonNull long orderId, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        this.orderId = orderId;
    }

    @Override
    protected void startInner() {
        updateOrder();
    }

    void updateOrder() {
        // The company and user ids are those captured when the task was built.
        Observable<ResponseData<ApiOrder>> observable = client.queryOrderByIdV2(companyId, userId, orderId);
        Observer<ResponseData<ApiOrder>> observer = new RetrofitObserver<ResponseData<ApiOrder>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiOrder> responseData) {
                super.onNext(responseData);
                // An empty payload throws NullDataException, so nothing is committed for it.
                if (responseData.data == null) {
                    throw new NullDataException("UpdateOrderTask null");
                }
                // The fresh order is handed to OrderManager with the COMMIT action.
                orderManager.receiveData(OrderManager.OrderAction.COMMIT, responseData.data);
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
