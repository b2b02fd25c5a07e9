/*
 * Fetches the ApiActivity detail for one promotion id and returns it through the finish callback.
 * fetchPromotion builds the request from the inherited company and user ids plus that id. onNext
 * rejects a null payload with NullDataException after logging it and otherwise stores it in
 * resultData. onCompleted reports that value with success true, and onError reports false with a
 * message.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiActivity;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetPromotionTask extends UpdaterBase
{
    /**
     * Public and not final, so code outside the class can change it; the value present when
     * fetchPromotion runs is the one that is sent.
     */
    public long promotion;
    public GetPromotionTask(
            Context context,
            long promotion,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        this.promotion = promotion;
    }

    @Override
    protected void startInner()
    {
        fetchPromotion();
    }

    void fetchPromotion()
    {
        // The promotion id is passed to getActivityDetail as its third argument.
        Observable<ResponseData<ApiActivity>> request = client.getActivityDetail(companyId, userId, promotion);
        Observer<ResponseData<ApiActivity>> observer =
                new RetrofitObserver<ResponseData<ApiActivity>>(context)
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
                    public void onNext(ResponseData<ApiActivity> data)
                    {
                        super.onNext(data);

                        // A null payload is logged and thrown as NullDataException, so a
                        // successful callback always carries a non-null ApiActivity.
                        if(data.data == null)
                        {
                            Logger.w("GetPromotionTask", "GetPromotionTask success but return nothing");
                            throw new NullDataException("GetPromotionTask success but return nothing");
                        }
                        resultData = data.data;
                    }
                };
        // Nothing is sent until start(); the request runs on the io scheduler under the inherited
        // subscription.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
