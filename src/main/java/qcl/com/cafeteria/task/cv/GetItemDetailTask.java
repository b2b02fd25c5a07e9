/*
 * Fetches the ApiItemDetail for a single item id given at construction, scoped by the inherited
 * company and user ids. fetchItemDetail builds the request, and onNext stores a non-null payload
 * in resultData. onCompleted reports that payload with success true, and onError reports false
 * with the message from getMsgFromThrowable. A null payload is logged and thrown as
 * NullDataException instead of being stored.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetItemDetailTask extends UpdaterBase
{

    /**
     * Fixed at construction, so every start of this task requests the detail of the same item.
     */
    private long itemId;

    public GetItemDetailTask(
            Context context,long itemId,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        this.itemId = itemId;
    }

    @Override
    protected void startInner()
    {
        fetchItemDetail();
    }

    void fetchItemDetail()
    {
        // The item id is the third argument, after the inherited company and user ids.
        Observable<ResponseData<ApiItemDetail>> request = client.getItemDetail(companyId, userId, itemId);
        Observer<ResponseData<ApiItemDetail>> observer =
                new RetrofitObserver<ResponseData<ApiItemDetail>>(context)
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
                            ResponseData<ApiItemDetail> apiItemDetailResponseData)
                    {
                        super.onNext(apiItemDetailResponseData);

                        // The log tag and message here are the same as in GetPageItemsTask, so log
                        // lines alone cannot tell the two tasks apart.
                        if (apiItemDetailResponseData.data == null)
                        {
                            Logger.w("GetPageItem", "GetPageItem success but return nothing");
                            throw new NullDataException("GetPageItem success but return nothing");
                        }
                        resultData = apiItemDetailResponseData.data;
                    }
                };
        // Nothing is sent until start(); the io scheduler and inherited subscription go along with
        // the request.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
