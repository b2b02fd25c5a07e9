/*
 * Changes the user's password. It encrypts both the old and the new password into a fresh request
 * object and sends it for the user id held in config. On success it stores the new plain-text
 * password locally with the user's phone number. The listener gets true on completion, or false
 * with the error's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.NewPassword;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.EncryptionUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ModifyPasswordTask extends UpdaterBase {
    /**
     * Holds the caller's plain-text old and new passwords.
     */
    private NewPassword newPassword;

    public ModifyPasswordTask(Context context,
                              @NonNull NewPassword param,
                              @Nullable OnUpdateFinished finished) {
        super(context, finished);

        this.newPassword = param;
    }

    @Override
    protected void startInner() {
        doModifyPassword();
    }

    void doModifyPassword() {
        // A separate object is encrypted so that newPassword keeps its plain text, which onNext
        // later saves.
        NewPassword passwordParam = new NewPassword();
        passwordParam.newPassword = EncryptionUtil.encryptPassword(newPassword.newPassword);
        passwordParam.oldPassword = EncryptionUtil.encryptPassword(newPassword.oldPassword);
        // The user id is read from config here rather than from the inherited userId field.
        Observable<ResponseData> observable = client.modifyPwd(config.get().getUserId(), passwordParam);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the stored password is left unchanged.
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData data) {
                super.onNext(data);


                // The stored user info must be present, since its phone number is the key the new
                // password is saved under.
                config.get().savePassword(config.get().getUserInfo().phoneNumber, newPassword.newPassword);
            }
        };

        // Like ModifyOrderTask, this task uses the main-thread scheduler instead of the io
        // scheduler.
        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData>(observable, observer, AndroidSchedulers.mainThread(), subscription);
        task.start();
    }

}
