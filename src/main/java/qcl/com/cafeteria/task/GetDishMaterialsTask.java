/*
 * Requests the material details of one dish, identified by hall, period and item, and returns them
 * through the callback instead of storing them. The observer keeps the onNext payload in its own
 * field and passes it as the result when it completes. It takes the caller's
 * CompositeSubscription, passing it to the base class and on to RetrofitRetryTask.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiMaterialList;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetDishMaterialsTask extends UpdaterBase {
    long hallId;
    long periodId;
    long itemId;

    public GetDishMaterialsTask(Context c, long hallId, long periodId, long itemId, CompositeSubscription subscription, @Nullable OnUpdateFinished updateFinished) {
        super(c, updateFinished, subscription);
        this.hallId = hallId;
        this.periodId = periodId;
        this.itemId = itemId;
    }

    @Override
    protected void startInner() {
        // companyId and userId come from the base class; the three other ids come from the
        // constructor.
        Observable<ResponseData<ApiMaterialList>> ob = client.getDishMaterialDetail(companyId, userId, hallId, periodId, itemId);
        Observer<ResponseData<ApiMaterialList>> ret = new RetrofitObserver<ResponseData<ApiMaterialList>>(context) {
            // Stays null if onCompleted arrives without an earlier onNext, in which case success
            // is reported with a null result.
            ApiMaterialList materials;

            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "", materials);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiMaterialList> data) {
                super.onNext(data);
                // Throwing before the assignment means a null payload never becomes the reported
                // result.
                if (data.data == null) {
                    Logger.w("GetDMT", "get data success but return nothing");
                    throw new NullDataException("GetDMT success but return nothing");
                }
                materials = data.data;
            }

        };
        RetrofitRetryTask<ApiMaterialList> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }

}
