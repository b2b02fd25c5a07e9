/*
 * Sends changes for one existing order to the server. On a response it tells OrderManager that a
 * MODIFY action happened. The listener gets true on completion, or false with the error's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ModifyOrder;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.dao.OrderManager.OrderAction;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改订单
 */
public class ModifyOrderTask extends UpdaterBase {
    ModifyOrder modifyOrder;
    /**
     * Identifies the order to change; it is sent as a separate argument next to the change body.
     */
    long orderId;
    @Inject
    OrderManager orderManager;

    public ModifyOrderTask(Context context, @NonNull ModifyOrder orderInfo, long orderId, @Nullable OnUpdateFinished finished) {
        super(context, finished);

        this.modifyOrder = orderInfo;
        this.orderId = orderId;
    }

    @Override
    protected void startInner() {
        doModifyOrder();
    }

    void doModifyOrder() {
        // Arguments go in the order company, user, order id, then the change body.
        Observable<ResponseData> observable = client.modifyOrder(companyId, userId, orderId, modifyOrder);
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
                // Only the MODIFY action is passed, with null data, so OrderManager gets no
                // details of the change from this call.
                orderManager.receiveData(OrderAction.MODIFY, null);
            }

        };

        // Unlike most sibling tasks, this one gives RetrofitRetryTask the Android main-thread
        // scheduler instead of the io scheduler.
        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData>(observable, observer, AndroidSchedulers.mainThread(), subscription);
        task.start();
    }
}
