/*
 * Registers a new user, saves the returned user info, and then logs that user in by starting a
 * LoginTask that receives the caller's callback. A registration failure goes straight to the
 * callback, while a successful registration is reported only through the login's result.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.RegisterParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.EncryptionUtil;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class RegisterTask extends UpdaterBase {

    private RegisterParam registerParam;
    private long tenantId;
    private String password;

    public RegisterTask(Context context, @NonNull RegisterParam registerParam, long providerId, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        this.registerParam = registerParam;
        // The plain password is kept for the follow-up login before the param's field is
        // overwritten with its encrypted form. Because the caller's RegisterParam is changed in
        // place, passing the same object to another RegisterTask would encrypt an already
        // encrypted value.
        this.password = this.registerParam.password;
        this.registerParam.password = EncryptionUtil.encryptPassword(this.registerParam.password);
        this.tenantId = providerId;
    }

    @Override
    protected void startInner() {
        register();
    }

    void register(){
        Observable<ResponseData<ApiUserInfo>> observable = client.register(registerParam, tenantId);
        Observer<ResponseData<ApiUserInfo>> observer = new RetrofitObserver<ResponseData<ApiUserInfo>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // There is no onComplete call here: the login task gets finishedCallback, so the
                // caller hears whether the login succeeded, not the registration itself.
                LoginTask loginTask = new LoginTask(RegisterTask.this.context, registerParam.phoneNumber, password, finishedCallback);
                loginTask.start();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiUserInfo> responseData) {
                super.onNext(responseData);
                // A response with no user info throws NullDataException instead of saving
                // anything.
                if (responseData.data == null){
                    throw new NullDataException("register receiver null");
                }
                config.get().saveUserInfo(responseData.data);
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
