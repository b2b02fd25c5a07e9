/*
 * Activates an employee account. The constructor encrypts the activation code, and startInner
 * sends it with the company code and employee number through a retrying request. When a response
 * arrives, its data is copied into an ApiUserInfo and saved through config. Completion then
 * reports success with a null message, and an error reports failure with the message taken from
 * the throwable.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiActivate;
import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ActivateParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.EncryptionUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ActivateAccountTask extends UpdaterBase {
    private String companyCode;
    private String employeeId;
    private String activationCode;
    public ActivateAccountTask(Context context, @NonNull String companyCode, @NonNull String employeeID,
                               @NonNull String activationCode, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.companyCode = companyCode;
        employeeId = employeeID;
        // The code is encrypted once here, so the field and every request built from it carry only
        // the encrypted form; the plain code is not kept.
        this.activationCode = EncryptionUtil.encryptPassword(activationCode);
    }

    @Override
    protected void startInner() {
        activateAccount();
    }

    void activateAccount() {
        ActivateParam param = new ActivateParam();
        param.companyCode = companyCode;
        param.activationCode = activationCode;
        param.employeeNo = employeeId;
        Observable<ResponseData<ApiActivate>> observable = client.activateAccount(param);
        Observer<ResponseData<ApiActivate>> observer = new RetrofitObserver<ResponseData<ApiActivate>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiActivate> apiActivateResponseData) {
                super.onNext(apiActivateResponseData);
                // A response without data throws before anything is saved, so the save below is
                // not reached with null data.
                if (apiActivateResponseData.data == null) {
                    throw new NullDataException("activate data null");
                }
                // Only userName, userId and companyName are copied from the reply; the other
                // ApiUserInfo fields keep their defaults.
                ApiUserInfo info = new ApiUserInfo();
                info.userName = apiActivateResponseData.data.userName;
                info.userId = apiActivateResponseData.data.userId;
                info.companyName = apiActivateResponseData.data.companyName;
                config.get().saveUserInfo(info);
            }
        };
        // This task passes AndroidSchedulers.mainThread() where the other tasks here pass
        // Schedulers.io().
        RetrofitRetryTask<ApiActivate> retryTask = new RetrofitRetryTask<>(
                observable, observer, AndroidSchedulers.mainThread(), subscription);
        retryTask.start();
    }
}
