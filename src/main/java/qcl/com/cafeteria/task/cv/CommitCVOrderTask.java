/*
 * Submits a CV order built from the caller's CVOrderParam and reports a Result that pairs the
 * order id returned by the server with the total price and hall id taken from the same param.
 * commitOrder runs on start. onNext builds the Result into the inherited resultData, and
 * onCompleted passes it to the finish callback with success true. onError reports false with the
 * error message.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.CVOrderParam;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CommitCVOrderTask extends UpdaterBase
{
    /**
     * Set once in the constructor; it is read to send the request and read again in onNext to fill
     * the Result.
     */
    CVOrderParam orderParam;

    public CommitCVOrderTask(Context context, CVOrderParam param, @Nullable OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        orderParam = param;
    }

    /**
     * Only orderId comes from the server; the other two fields echo the param. For a param with
     * totalPrice 25.5 and hallId 3, and response data 1001, the Result holds 1001, 25.5 and 3.
     */
    public static class Result
    {
        public long orderId;
        public double totalPrice;
        public long hallId;
    }

    @Override
    protected void startInner()
    {
        commitOrder();
    }

    void commitOrder()
    {
        Observable<ResponseData<Long>> request = client.commitCVOrders(orderParam);
        Observer<ResponseData<Long>> observer = new RetrofitObserver<ResponseData<Long>>(context)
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
            public void onNext(ResponseData<Long> longResponseData)
            {
                super.onNext(longResponseData);
                Result result = new Result();
                // data is a boxed Long and is unboxed here, so a response whose data is null
                // raises NullPointerException on this line instead of a NullDataException.
                result.orderId = longResponseData.data;
                result.totalPrice = orderParam.totalPrice;
                result.hallId = orderParam.hallId;
                resultData = result;
            }
        };
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
