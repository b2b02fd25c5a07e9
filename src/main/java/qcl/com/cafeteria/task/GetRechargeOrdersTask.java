/*
 * Fetches the current user's recharge orders for the company as a list and returns it through the
 * callback. onNext throws NullDataException when the list is null and otherwise keeps it in
 * resultData. onCompleted passes that list as the result of a successful completion.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;

import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetRechargeOrdersTask extends UpdaterBase {
    public GetRechargeOrdersTask(Context c, @Nullable OnUpdateFinished callback) {
        super(c, callback);
    }

    @Override
    protected void startInner() {
        queryRechargeOrders();
    }

    void queryRechargeOrders() {
        Observable<ResponseData<List<ApiRechargeDetail>>> ob = client.getRechargeOrders(companyId, userId);
        Observer<ResponseData<List<ApiRechargeDetail>>> ret = new RetrofitObserver<ResponseData<List<ApiRechargeDetail>>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // resultData holds the list stored by onNext; an empty list still counts as
                // success.
                onComplete(true, "", resultData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<List<ApiRechargeDetail>> data) {
                super.onNext(data);
                // Only a null list is rejected; an empty list passes and is returned as is.
                if (data.data == null) {
                    throw new NullDataException("ApiRecharge list null");
                }
                resultData = data.data;
            }
        };
        RetrofitRetryTask<List<ApiRechargeDetail>> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }

}
