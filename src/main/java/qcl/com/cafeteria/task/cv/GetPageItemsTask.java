/*
 * Requests one page of items for the inherited company and user ids and returns the
 * ApiPageItemList through the finish callback. The page number is set at construction and can be
 * changed with setPageNo before a later start. onNext rejects a null payload with
 * NullDataException and otherwise stores it in resultData. onCompleted reports that value with
 * success true, and onError reports false with a message.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiPageItemList;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetPageItemsTask extends UpdaterBase
{
    /**
     * Only this value changes between requests; it is read when fetchPageItems builds the
     * Observable.
     */
    private int pageNo;

    public GetPageItemsTask(
            Context context,
            int pageNo,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        this.pageNo = pageNo;
    }

    /**
     * The new number applies only to requests built after this call, because the current pageNo is
     * passed by value when the Observable is created.
     */
    public void setPageNo(int newPageNo)
    {
        pageNo = newPageNo;
    }

    @Override
    protected void startInner()
    {
        fetchPageItems();
    }

    void fetchPageItems()
    {
        // The last argument is the literal 15 on every request; for pageNo 2 the call is
        // getPageItems(companyId, userId, 2, 15).
        Observable<ResponseData<ApiPageItemList>> request = client.getPageItems(
                companyId, userId, pageNo, 15);
        Observer<ResponseData<ApiPageItemList>> observer =
                new RetrofitObserver<ResponseData<ApiPageItemList>>(context)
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
                            ResponseData<ApiPageItemList> apiPageItemListResponseData)
                    {
                        super.onNext(apiPageItemListResponseData);

                        // A null list body is logged and thrown as NullDataException, so
                        // resultData never holds null on success.
                        if (apiPageItemListResponseData.data == null)
                        {
                            Logger.w("GetPageItem", "GetPageItem success but return nothing");
                            throw new NullDataException("GetPageItem success but return nothing");
                        }
                        resultData = apiPageItemListResponseData.data;
                    }
                };
        // The request runs on the io scheduler through RetrofitRetryTask, bound to the inherited
        // subscription.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
