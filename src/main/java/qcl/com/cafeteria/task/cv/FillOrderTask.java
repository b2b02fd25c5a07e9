/*
 * Sends a FillOrderParam to the server and returns the ApiFillOrder that the server answers with.
 * fillOrder builds the request, and the observer stores a non-null payload in the inherited
 * resultData during onNext. onCompleted hands that value to the finish callback with success true.
 * Errors report false with the message from getMsgFromThrowable.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiFillOrder;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.FillOrderParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class FillOrderTask extends UpdaterBase
{
    /**
     * Set once in the constructor and sent unchanged each time the request is built.
     */
    FillOrderParam fillParam;

    public FillOrderTask(Context context, FillOrderParam param, @Nullable OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        fillParam = param;
    }

    @Override
    protected void startInner()
    {
        fillOrder();
    }

    void fillOrder()
    {
        Observable<ResponseData<ApiFillOrder>> request = client.fillOrder(fillParam);
        Observer<ResponseData<ApiFillOrder>> observer = new RetrofitObserver<ResponseData<ApiFillOrder>>(context)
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
            public void onNext(ResponseData<ApiFillOrder> apiFillOrderResponseData)
            {
                super.onNext(apiFillOrderResponseData);
                // Unlike the sibling tasks this writes no log line; a null payload goes straight
                // to NullDataException with a fixed message, so this path never sets resultData to
                // null.
                if (apiFillOrderResponseData.data == null)
                {
                    throw new NullDataException("获取数据失败");
                }
                resultData = apiFillOrderResponseData.data;
            }
        };
        // Handed to RetrofitRetryTask on the io scheduler with the inherited subscription; start()
        // sends the request.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
