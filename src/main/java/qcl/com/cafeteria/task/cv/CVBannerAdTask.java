/*
 * Fetches banner and activity data for the current company and user and stores it through the
 * injected AdManager instead of returning it. startInner builds the request from config values,
 * and an anonymous RetrofitObserver writes the payload via adManager.updateCV in onNext. The
 * finish callback gets true with an empty message on completion, or false with the error text from
 * getMsgFromThrowable. Unlike the sibling tasks, it reports no result object.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiBannerAndActivity;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.AdManager;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CVBannerAdTask extends UpdaterBase
{
    /**
     * Filled by injection, not by the constructor; onNext dereferences it, so the instance has to
     * pass through the injector before the response arrives.
     */
    @Inject
    AdManager adManager;
    public CVBannerAdTask(
            Context context,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
    }

    @Override
    protected void startInner()
    {
        // The ids come from config.get() when the task starts, while the sibling tasks pass the
        // inherited companyId and userId fields.
        Observable<ResponseData<ApiBannerAndActivity>> request =
                client.getCVBannerAndActivity(config.get().getCompanyId(), config.get().getUserId());
        Observer<ResponseData<ApiBannerAndActivity>> observer =
                new RetrofitObserver<ResponseData<ApiBannerAndActivity>>(context)
                {
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        // The callback carries no data on success, so callers read the banners
                        // from AdManager.
                        onComplete(true, "");
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        onComplete(false, getMsgFromThrowable(e));
                    }

                    @Override
                    public void onNext(ResponseData<ApiBannerAndActivity> bannerAndActivityResponseData)
                    {
                        super.onNext(bannerAndActivityResponseData);
                        // A null payload is logged and turned into NullDataException, so updateCV
                        // is never called with null; in RxJava 1 an exception thrown from onNext
                        // is normally routed to onError, which reports failure.
                        if (bannerAndActivityResponseData.data == null)
                        {
                            Logger.w("Banner", "get Banner success but return nothing");
                            throw new NullDataException("get Banner success but return nothing");
                        }
                        adManager.updateCV(bannerAndActivityResponseData.data);
                    }
                };

        // The request, the observer, the io scheduler and the inherited subscription go to
        // RetrofitRetryTask, and nothing is sent until start() is called.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }

}
