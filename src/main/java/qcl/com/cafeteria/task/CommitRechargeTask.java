/*
 * Submits a recharge order for the current company and user with a chosen pay type and amount, and
 * reports the order id the server returns. The constructor only stores the inputs. startInner
 * builds the request and an observer, and RetrofitRetryTask runs them on the io scheduler under
 * the shared subscription. onNext keeps the order id in resultData, and onCompleted passes it to
 * onComplete as the success result. onError reports failure with the message taken from the
 * throwable.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiOrderId;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CommitRechargeTask extends UpdaterBase {

    /**
     * Must be non-null, because commitRecharge calls payType.value() when it builds the request.
     */
    PayType payType;
    int rechargeAmount;

    public CommitRechargeTask(Context context, @NonNull PayType payType, int rechargeAmount,
                              @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.payType = payType;
        this.rechargeAmount = rechargeAmount;
    }

    @Override
    protected void startInner() {
        commitRecharge();
    }

    void commitRecharge() {
        Observable<ResponseData<ApiOrderId>> api = client.commitRechargeOrder(
                companyId, userId, payType.value(), rechargeAmount, new Object());
        Observer<ResponseData<ApiOrderId>> observer = new RetrofitObserver<ResponseData<ApiOrderId>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "", resultData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiOrderId> data) {
                super.onNext(data);
                // A response without data throws NullDataException instead of leaving resultData
                // unset. Otherwise only the orderId of the data is kept.
                if (data.data == null)
                    throw new NullDataException("balance null");
                else
                    resultData = data.data.orderId;
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
