/*
 * Asks the server whether a newer app version exists, sending the client type and the current
 * version name, and saves the returned version info through VersionManager. The caller may pass a
 * subscription explicitly or let the base class take one from the context. The result is reported
 * through the base class callback.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.VersionParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Constant;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.VersionManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Version check task
 */
public class VersionCheckTask extends UpdaterBase {

    @Inject
    VersionManager versionManager;

    /**
     * The explicit subscription is used even when the context is not a
     * CompositeSubscriptionSupplier.
     */
    public VersionCheckTask(Context context, @Nullable OnUpdateFinished finishedCallback, @NonNull CompositeSubscription subscription) {
        super(context, finishedCallback, subscription);
    }

    public VersionCheckTask(Context context, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
    }

    @Override
    protected void startInner() {
        checkVersion();
    }

    void checkVersion(){
        VersionParam param = new VersionParam();
        param.clientType = Constant.TYPE_ANDROID;
        // The version name comes from InfoCollector for this context.
        param.currentVersion = InfoCollector.getVersionName(context);
        Observable<ResponseData<ApiVersionInfo>> observable = client.queryUpdateInfo(companyId, userId, param);
        Observer<ResponseData<ApiVersionInfo>> observer = new RetrofitObserver<ResponseData<ApiVersionInfo>>(context) {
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
            public void onNext(ResponseData<ApiVersionInfo> responseData) {
                super.onNext(responseData);
                // A reply without data is logged as a warning and throws NullDataException, so
                // nothing is saved.
                if (responseData.data == null) {
                    Logger.w("Version", "Version success but return nothing");
                    throw new NullDataException("login success but return nothing");
                }
                // VersionManager receives the info only after the null check, so it is never given
                // null.
                versionManager.save(responseData.data);
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
