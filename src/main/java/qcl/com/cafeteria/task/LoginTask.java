/*
 * Signs a user in by encrypting the password with EncryptionUtil and sending it with the phone
 * number through the client's login call. startInner, the hook overridden from UpdaterBase, runs
 * doLogin. doLogin hands the request and a LoginTaskObserver to a RetrofitRetryTask. The observer
 * is built with this task and the context, so it handles the reply.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.CafeteriaClientFactory;
import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.LoginParam;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.EncryptionUtil;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 登陆任务
 */
public class LoginTask extends UpdaterBase {
    /**
     * Both credentials are kept as given; the password is encrypted only when the request is built
     * in doLogin.
     */
    String phoneNumber;
    String password;


    public LoginTask(Context context, @NonNull String phoneNumber,
                     @NonNull String password,
                     @Nullable OnUpdateFinished finished) {
        super(context, finished);


        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    /**
     * This variant passes a caller-supplied CompositeSubscription to the base class, and doLogin
     * later hands that same subscription to RetrofitRetryTask.
     */
    public LoginTask(Context context, @NonNull String phoneNumber,
                     @NonNull String password,
                     @Nullable OnUpdateFinished finished, @NonNull CompositeSubscription subscription) {
        super(context, finished, subscription);


        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    protected void startInner() {
        doLogin();
    }

    void doLogin() {
        LoginParam param = new LoginParam();
        param.password = EncryptionUtil.encryptPassword(password);
        param.phoneNumber = phoneNumber;
        // If no client is set yet, one is built from the configured server address and stored in
        // the field, so a later doLogin on this task reuses it.
        if (client == null) {
            Logger.e("LoginTask", "client = null");
            Logger.i("LoginTask", "address = config.get().getServerAddress()");
            client = CafeteriaClientFactory.create(config.get().getServerAddress());
        }
        Observable<ResponseData<ApiUserInfo>> loginCall = client.login(param);


        // Result handling is delegated to LoginTaskObserver, which gets this task, instead of an
        // inline observer as in the sibling tasks.
        Observer<ResponseData<ApiUserInfo>> observer = new LoginTaskObserver(this, context);

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData<ApiUserInfo>>(loginCall, observer, Schedulers.io(), subscription);
        task.start();
    }
}
