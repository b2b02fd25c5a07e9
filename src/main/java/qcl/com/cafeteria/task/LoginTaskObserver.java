package qcl.com.cafeteria.task;

import android.content.Context;

import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.util.Logger;

/**
 * Observer of the login call in LoginTask.doLogin. A response without data fails the login; a
 * good one stores the token and auto-login flag, then the user info and password.
 */
public class LoginTaskObserver extends RetrofitObserver<ResponseData<ApiUserInfo>> {
    final LoginTask loginTask;

    LoginTaskObserver(LoginTask loginTask, Context context) {
        super(context);
        this.loginTask = loginTask;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        loginTask.onComplete(true, "");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        loginTask.onComplete(false, loginTask.getMsgFromThrowable(e));
    }

    @Override
    public void onNext(final ResponseData<ApiUserInfo> data) {


        super.onNext(data);

        if (data.data == null) {
            Logger.w("Login", "login success but return nothing");
            throw new NullDataException("login success but return nothing");
        }
        PrefConfig.saveToken(data.data.token);

        PrefConfig.setAutoLogin(true);

        // user info and password are stored on the executor, off the observer's thread
        loginTask.executorProvider.get().execute(() -> saveLoginInfo(data));
    }

    private void saveLoginInfo(ResponseData<ApiUserInfo> data) {
        loginTask.config.get().saveUserInfo(data.data);
        loginTask.config.get().savePassword(loginTask.phoneNumber, loginTask.password);
    }

    public static void runSaveLoginInfo(LoginTaskObserver observer, ResponseData<ApiUserInfo> data) {
        observer.saveLoginInfo(data);
    }
}
