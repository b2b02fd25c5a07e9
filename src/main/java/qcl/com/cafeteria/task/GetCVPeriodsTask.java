/*
 * Fetches the periods from queryCleanVegetablesPeriods for the company and user read from config,
 * and stores them through PeriodManager. Unlike most tasks here, startInner builds and starts the
 * request itself instead of calling a helper method. PeriodManager is injected behind Lazy and is
 * resolved with get() only when a response carries data. Completion reports success with no result
 * object, and errors report the throwable's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiAllPeriods;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.PeriodManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetCVPeriodsTask extends UpdaterBase {

    @Inject
    Lazy<PeriodManager> periodManager;

    public GetCVPeriodsTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        Observable<ResponseData<ApiAllPeriods>> api = client.queryCleanVegetablesPeriods(
                config.get().getCompanyId(), config.get().getUserId());
        Observer<ResponseData<ApiAllPeriods>> observer = new RetrofitObserver<ResponseData<ApiAllPeriods>>(context) {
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
            public void onNext(ResponseData<ApiAllPeriods> data) {
                super.onNext(data);
                // A response without data is logged and rejected with NullDataException. For a
                // non-null response, only its allPeriods list is saved.
                if (data.data == null) {
                    Logger.w("Banner", "get Banner success but return nothing");
                    throw new NullDataException("get Banner success but return nothing");
                } else {
                    periodManager.get().saveCVPeriods(data.data.allPeriods);
                }
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
