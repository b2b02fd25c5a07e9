/*
 * Fetches the detail of one recharge order by its id and returns it through the callback without
 * storing it. onNext throws NullDataException on a null payload and otherwise keeps the payload in
 * resultData. onCompleted passes that value as the result of a successful completion.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetRechargeOrderTask extends UpdaterBase {

    long orderId;

    public GetRechargeOrderTask(Context c, long orderId, @Nullable OnUpdateFinished callback) {
        super(c, callback);
        this.orderId = orderId;
    }

    @Override
    protected void startInner() {
        queryRechargeDetail();
    }

    void queryRechargeDetail() {
        Observable<ResponseData<ApiRechargeDetail>> ob = client.getRechargeDetail(companyId, userId, orderId);
        Observer<ResponseData<ApiRechargeDetail>> ret = new RetrofitObserver<ResponseData<ApiRechargeDetail>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // resultData holds the payload stored by onNext before completion.
                onComplete(true, "", resultData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure no result object is passed, only the message derived from the
                // throwable.
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiRechargeDetail> data) {
                super.onNext(data);
                if (data.data == null) {
                    // Throwing before the assignment keeps this response from setting resultData
                    // to null.
                    throw new NullDataException("ApiRechargeDetail null");
                }
                resultData = data.data;
            }
        };
        RetrofitRetryTask<ApiRechargeDetail> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }
}
