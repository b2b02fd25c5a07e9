/*
 * Fetches the list of ApiHallPeriods for the inherited company and user ids and returns it through
 * the finish callback. fetchHallLocation builds the request. onNext rejects a null list with
 * NullDataException and otherwise stores the list in resultData, which onCompleted reports with
 * success true. Failures of the request, and exceptions thrown by that check, are reported as
 * false with a message.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;

import qcl.com.cafeteria.api.data.ApiHallPeriods;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetHallLocTask extends UpdaterBase
{
    public GetHallLocTask(
            Context context,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
    }

    @Override
    protected void startInner()
    {
        fetchHallLocation();
    }

    void fetchHallLocation()
    {
        Observable<ResponseData<List<ApiHallPeriods>>> request = client.getHallLoc(companyId, userId);
        Observer<ResponseData<List<ApiHallPeriods>>> observer =
                new RetrofitObserver<ResponseData<List<ApiHallPeriods>>>(context)
                {
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        onComplete(true, "", resultData);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        onComplete(false, getMsgFromThrowable(e));
                    }

                    @Override
                    public void onNext(
                            ResponseData<List<ApiHallPeriods>> apiHallLocationResponseData)
                    {
                        super.onNext(apiHallLocationResponseData);

                        // Only null is rejected; an empty list passes and is reported as a
                        // successful empty result.
                        if (apiHallLocationResponseData.data == null)
                        {
                            // The log tag is the same one the page-item tasks use, so filtering by
                            // tag shows their lines together.
                            Logger.w("GetPageItem", "GetHallLocTask success but return nothing");
                            throw new NullDataException("GetHallLocTask success but return nothing");
                        }
                        resultData = apiHallLocationResponseData.data;
                    }
                };
        // The request and observer run through RetrofitRetryTask on the io scheduler, tied to the
        // inherited subscription.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
