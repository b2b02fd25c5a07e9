/*
 * Fetches all meal periods for the current user and company and saves them through PeriodManager.
 * Unless forced, it skips the request and reports success at once when the last successful fetch,
 * shared by every instance, is no more than two minutes old. Only a completed stream refreshes
 * that timestamp.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiAllPeriods;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.PeriodManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取当日所有餐次
 */
public class PeriodsTask extends UpdaterBase {
    /**
     * Static, so one fetch throttles every PeriodsTask. It starts at zero, so the first check
     * always fetches.
     */
    private static long lastUpdateTime;

    @Inject
    Lazy<PeriodManager> periodManager;
    /**
     * Defaults to false. The two constructors without the flag leave it false, which means they
     * obey the throttle.
     */
    private boolean forceUpdate;

    public PeriodsTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    public PeriodsTask(Context context, boolean forceUpdate, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);

        this.forceUpdate = forceUpdate;
    }

    public PeriodsTask(Context context,
                       @Nullable OnUpdateFinished finished,
                       @NonNull CompositeSubscription subscription) {
        super(context, finished, subscription);
    }

    @Override
    protected void startInner() {
        if (needsUpdate()) {
            doQueryPeriods();
        } else {
            // A skipped fetch still reports success, so callers cannot tell a cached result from a
            // fresh one.
            onComplete(true, "");
        }
    }

    private boolean needsUpdate() {
        // Two minutes is 2*60*1000 = 120000 ms, and the test is strict. For example, 90000 ms
        // after the last update gives 90000 > 120000, which is false, so the fetch is skipped;
        // exactly 120000 ms is also skipped, while 120001 ms fetches.
        return forceUpdate || (System.currentTimeMillis() - lastUpdateTime) > 2 * 60 * 1000L;
    }

    void doQueryPeriods() {
        Observable<ResponseData<ApiAllPeriods>> observable = client.queryPeriods(userId, companyId);

        Observer<ResponseData<ApiAllPeriods>> observer = new RetrofitObserver<ResponseData<ApiAllPeriods>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Set only here, so a failed fetch leaves the old time and the next call retries.
                // It is also set when the response carried no data.
                lastUpdateTime = System.currentTimeMillis();
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Kept in lastMessage for later reads; lastUpdateTime is not touched.
                lastMessage = getMsgFromThrowable(e);
                onComplete(false, lastMessage);
            }

            @Override
            public void onNext(ResponseData<ApiAllPeriods> data) {
                super.onNext(data);
                // A response without data leaves the stored periods as they were.
                if (data.data != null) {
                    periodManager.get().savePeriods(data.data.allPeriods);
                }
            }
        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData<ApiAllPeriods>>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
