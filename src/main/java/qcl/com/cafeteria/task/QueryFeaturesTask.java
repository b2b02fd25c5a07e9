/*
 * Fetches the feature settings for the current company and user from the server and stores them in
 * the V2 preference config. startInner builds the request and an observer, then hands both to
 * RetrofitRetryTask with the io scheduler and the shared subscription. The outcome reaches the
 * caller through the base class callback.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class QueryFeaturesTask extends UpdaterBase {

    public QueryFeaturesTask(Context context, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
    }

    @Override
    protected void startInner() {
        // The company and user ids are read from config when the call is made, not from the fields
        // captured in the constructor.
        Observable<ResponseData<ApiFeatures>> observable = client.queryFeatures(config.get().getCompanyId(), config.get().getUserId(), 1);
        Observer<ResponseData<ApiFeatures>> observer = new RetrofitObserver<ResponseData<ApiFeatures>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiFeatures> responseData) {
                super.onNext(responseData);
                // Stores the payload under the "features" key; success is reported later, in
                // onCompleted.
                configV2.get().saveConfig("features", 0, responseData.data, false);
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
