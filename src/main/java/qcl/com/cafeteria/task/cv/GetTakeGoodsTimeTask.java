/*
 * Fetches the ApiTakeGoodsTime for the inherited company and user ids and returns it through the
 * finish callback. The task takes no arguments beyond its context and callback. onNext logs and
 * throws NullDataException when the payload is null, and otherwise stores it in resultData.
 * onCompleted reports that value with success true, and onError reports false with the message
 * from getMsgFromThrowable.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiTakeGoodsTime;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetTakeGoodsTimeTask extends UpdaterBase
{
    public GetTakeGoodsTimeTask(
            Context context,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
    }

    @Override
    protected void startInner()
    {
        fetchTakeGoodsTime();
    }

    void fetchTakeGoodsTime()
    {
        // Both ids are inherited from the base class, so the request takes no per-call input.
        Observable<ResponseData<ApiTakeGoodsTime>> request = client.getGoodsTime(companyId, userId);
        Observer<ResponseData<ApiTakeGoodsTime>> observer =
                new RetrofitObserver<ResponseData<ApiTakeGoodsTime>>(context)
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
                    public void onNext(ResponseData<ApiTakeGoodsTime> data)
                    {
                        super.onNext(data);

                        // Only a null body is rejected; whatever non-null object arrives is passed
                        // on unchanged.
                        if(data.data == null)
                        {
                            Logger.w("GetTakeGoodsTimeTask", "GetTakeGoodsTimeTask success but return nothing");
                            throw new NullDataException("GetTakeGoodsTimeTask success but return nothing");
                        }
                        resultData = data.data;
                    }
                };
        // The request goes to RetrofitRetryTask on the io scheduler with the inherited
        // subscription and starts at once.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
