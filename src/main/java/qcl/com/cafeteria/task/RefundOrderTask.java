/*
 * Sends a refund request for one order and, once the server answers, removes that order from the
 * local OrderManager store. The request goes through RetrofitRetryTask on the main-thread
 * scheduler, and completion or failure is reported through the base class callback.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.RefundParam;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class RefundOrderTask extends UpdaterBase {

    /**
     * Supplies both the request body and the order id used for the local delete.
     */
    private RefundParam refundParam;

    @Inject
    OrderManager orderManager;

    public RefundOrderTask(Context context, RefundParam refundParam, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        this.refundParam = refundParam;
    }

    @Override
    protected void startInner() {
        refund();
    }

    void refund(){
        // Uses the userId captured when the task was constructed.
        Observable<ResponseData> observable = client.refund(userId, refundParam);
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
            public void onNext(ResponseData responseData) {
                super.onNext(responseData);
                // The local order is deleted only when a response item arrives, so on an error the
                // stored order stays in place.
                orderManager.receiveData(OrderManager.OrderAction.DELETE, Long.valueOf(refundParam.orderId));
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, AndroidSchedulers.mainThread(), subscription);
        retryTask.start();
    }
}
