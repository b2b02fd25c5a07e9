/*
 * Fetches the details of one company chosen by the caller and passes them as the result object of
 * a successful onComplete. The caller also supplies the CompositeSubscription, which goes to the
 * three-argument base constructor and is then used for the request. The result is kept in a field
 * of the observer itself, set in onNext and read in onCompleted.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiCompanyInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetCompanyInfoTask extends UpdaterBase {

    /**
     * This field hides the inherited companyId that the other tasks read, so the request uses the
     * id passed in, not the inherited value.
     */
    long companyId;

    public GetCompanyInfoTask(Context context, long companyId,
                              CompositeSubscription subscription, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished, subscription);
        this.companyId = companyId;
    }

    @Override
    protected void startInner() {
        Observable<ResponseData<ApiCompanyInfo>> api = client.getCompanyInfoById(companyId);
        Observer<ResponseData<ApiCompanyInfo>> observer = new RetrofitObserver<ResponseData<ApiCompanyInfo>>(context) {
            // Stays null unless onNext received data. A null data field throws NullDataException
            // instead of being stored.
            ApiCompanyInfo cm;
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "", cm);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiCompanyInfo> data) {
                super.onNext(data);
                if (data.data == null) {
                    Logger.w("GetCI", "get data success but return nothing");
                    throw new NullDataException("GetCI success but return nothing");
                } else {
                    cm = data.data;
                }
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
