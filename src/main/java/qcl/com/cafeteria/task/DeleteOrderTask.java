/*
 * Asks the server to delete one order of the current user. Once a response arrives, it tells the
 * injected OrderManager to drop that order locally. The request runs through RetrofitRetryTask
 * with the Android main-thread scheduler, where the other tasks here use the io scheduler. Success
 * and failure reach onComplete as in those tasks.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class DeleteOrderTask extends UpdaterBase {

    @Inject
    OrderManager orderManager;

    private long orderId;

    public DeleteOrderTask(Context context, long orderId, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.orderId = orderId;
    }

    @Override
    protected void startInner() {
        deleteOrder();
    }

    void deleteOrder() {
        Observable<ResponseData> api = client.deleteOrderById(companyId, userId, orderId);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {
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
            public void onNext(ResponseData data) {
                super.onNext(data);
                // The local delete uses the orderId given to the constructor, not anything in the
                // response. It runs for any response, with no check of data.
                orderManager.receiveData(OrderManager.OrderAction.DELETE, orderId);
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                AndroidSchedulers.mainThread(), subscription);
        rrt.start();
    }
}
