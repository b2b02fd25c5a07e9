/*
 * Loads the contact info for the inherited company and user ids and hands the resulting ApiContact
 * to the finish callback. The observer copies the response data into resultData in onNext, and
 * onCompleted reports it with success true. onError reports false with the message taken from the
 * throwable.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetContractTask extends UpdaterBase
{
    public GetContractTask(
            Context context,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
    }

    @Override
    protected void startInner()
    {
        fetchContract();
    }

    void fetchContract()
    {
        // companyId and userId come from the base class, not from constructor arguments.
        Observable<ResponseData<ApiContact>> request = client.getLinkWay(companyId, userId);
        Observer<ResponseData<ApiContact>> observer =
                new RetrofitObserver<ResponseData<ApiContact>>(context)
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
                    public void onNext(ResponseData<ApiContact> apiContactResponseData)
                    {
                        super.onNext(apiContactResponseData);
                        // Nothing checks for null here, so a response with null data is stored and
                        // then reported as a success with a null result; callers must handle null.
                        resultData = apiContactResponseData.data;
                    }
                };
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
