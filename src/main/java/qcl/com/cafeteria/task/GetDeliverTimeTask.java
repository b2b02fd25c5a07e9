/*
 * Fetches the delivery times of the halls for the configured company and hands them to
 * DeliverTimeManager. startInner issues a single request. onNext rejects a null payload by
 * throwing NullDataException and otherwise updates the manager. onCompleted or onError then
 * reports success or the error message to the callback.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.util.List;

import qcl.com.cafeteria.api.data.HallDeliverTime;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.DeliverTimeManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Get the delivery time of halls.
 */
public class GetDeliverTimeTask extends UpdaterBase {

    @Inject
    DeliverTimeManager deliverTimeManager;

    public GetDeliverTimeTask(Context c, @Nullable OnUpdateFinished callback) {
        super(c, callback);
    }

    @Override
    protected void startInner() {
        queryDeliverTime();
    }

    void queryDeliverTime() {
        // The company id is read through config.get() at the moment the request is built.
        Observable<ResponseData<List<HallDeliverTime>>> ob = client.getDeliverTime(config.get().getCompanyId());
        Observer<ResponseData<List<HallDeliverTime>>> ret = new RetrofitObserver<ResponseData<List<HallDeliverTime>>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Reports success with an empty message; any manager update has already happened
                // in onNext.
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<List<HallDeliverTime>> data) {
                super.onNext(data);
                // Throwing here stops before deliverTimeManager.update, so the manager is never
                // handed a null list.
                if (data.data == null) {
                    Logger.w("Currency", "get currency success but return nothing");
                    throw new NullDataException("get currency success but return nothing");
                }
                deliverTimeManager.update(data.data);
            }
        };
        RetrofitRetryTask<List<HallDeliverTime>> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }
}
