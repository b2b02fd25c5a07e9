/*
 * Sends edited user details to the server for the current user. When the server sends back a user
 * record, it is saved into the local config. Success is reported from onCompleted with no result
 * object, and failure from onError with the throwable's message. The request runs through
 * RetrofitRetryTask on the io scheduler.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ApiCommitUserInfo;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CommitUserInfoTask extends UpdaterBase {

    private ApiCommitUserInfo userInfo;

    public CommitUserInfoTask(Context context, @NonNull ApiCommitUserInfo userInfo,
                              @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.userInfo = userInfo;
    }

    @Override
    protected void startInner() {
        commitUserInfo();
    }

    void commitUserInfo() {
        // The request carries userId but no companyId, unlike the recharge and order calls.
        Observable<ResponseData<ApiUserInfo>> api = client.commitUserInfo(userId, userInfo);
        Observer<ResponseData<ApiUserInfo>> observer = new RetrofitObserver<ResponseData<ApiUserInfo>>(context) {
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

            // Unlike the other tasks here, a null data field is not an error: nothing is saved,
            // and onCompleted still reports success.
            @Override
            public void onNext(ResponseData<ApiUserInfo> data) {
                super.onNext(data);
                // replace user information in local
                if (data.data != null)
                    config.get().saveUserInfo(data.data);
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
