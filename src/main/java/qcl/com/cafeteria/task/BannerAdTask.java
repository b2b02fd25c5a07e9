/*
 * Fetches the advertisement list for the company and user saved in config and hands it to the
 * injected AdManager. The request runs through a retrying task on the io scheduler. Completion
 * reports success with an empty message, and an error reports failure with the throwable's
 * message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiBannerList;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.AdManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class BannerAdTask extends UpdaterBase {

    @Inject
    AdManager adManager;

    public BannerAdTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        // The company and user ids are read from config when startInner runs, not at construction,
        // so the request uses whatever user is saved at that moment.
        Observable<ResponseData<ApiBannerList>> observable = client.queryAdvertiseList(config.get().getCompanyId(), config.get().getUserId());
        Observer<ResponseData<ApiBannerList>> observer = new RetrofitObserver<ResponseData<ApiBannerList>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // On success the message is an empty string, not null.
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiBannerList> apiBannerListResponseData) {
                super.onNext(apiBannerListResponseData);
                // A response without data is logged as a warning and then thrown as
                // NullDataException, so adManager.update is not reached.
                if (apiBannerListResponseData.data == null) {
                    Logger.w("Banner", "get Banner success but return nothing");
                    throw new NullDataException("get Banner success but return nothing");
                }
                adManager.update(apiBannerListResponseData.data.advList);
            }
        };

        RetrofitRetryTask<ApiBannerList> retryTask = new RetrofitRetryTask<>(
                observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
