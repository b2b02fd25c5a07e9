/*
 * Binds a phone number and password to the current user, then logs in with them. The constructor
 * fills in the user id from config and replaces the parameter's password with its encrypted form,
 * keeping a plain copy. After the bind request completes, a LoginTask is started with the phone
 * number and that plain copy. It receives this task's finishedCallback, so the caller hears the
 * login outcome rather than a bind success. A bind error reports failure directly.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.BindParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.EncryptionUtil;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class BindingTask extends UpdaterBase {

    private BindParam bindParam;
    private String originalPassword;

    public BindingTask(Context context, @NonNull BindParam bindParam,
                       @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.bindParam = bindParam;
        // The plain password is copied before the field is overwritten with the encrypted form,
        // because the login afterwards needs the unencrypted password.
        originalPassword = new String(this.bindParam.password);
        // These writes change the caller's BindParam object itself, not a copy.
        this.bindParam.userId = config.get().getUserId();
        this.bindParam.password = EncryptionUtil.encryptPassword(this.bindParam.password);
    }

    @Override
    protected void startInner() {
        bindPhone();
    }

    void bindPhone() {
        Observable<ResponseData<ApiUserInfo>> observable = client.bindPhoneAndSetPwd(bindParam);
        Observer<ResponseData<ApiUserInfo>> observer = new RetrofitObserver<ResponseData<ApiUserInfo>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                LoginTask task = new LoginTask(context, bindParam.phoneNumber, originalPassword, finishedCallback);
                task.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiUserInfo> apiUserInfoResponseData) {
                super.onNext(apiUserInfoResponseData);
                // A bind reply without data throws before anything is saved.
                if (apiUserInfoResponseData.data == null) {
                    throw new NullDataException("binding receiver null");
                }
                config.get().saveUserInfo(apiUserInfoResponseData.data);
            }
        };
        RetrofitRetryTask<ApiUserInfo> retryTask = new RetrofitRetryTask<>(
                observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
