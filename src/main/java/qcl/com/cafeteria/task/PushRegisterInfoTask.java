/*
 * Uploads push registration details to the server for the company and user held in config. The
 * details are the subscribed channels, the AVInstallation id of this device and the app name given
 * by the caller. The response body is not used; the listener only learns success on completion, or
 * failure with the error's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVInstallation;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.RegisterInfo;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 上传推送信息
 */
public class PushRegisterInfoTask extends UpdaterBase {
    /**
     * Copied into the request as given, including null.
     */
    String appName;

    public PushRegisterInfoTask(Context context, String appName, @Nullable OnUpdateFinished finished) {
        super(context, finished);

        this.appName = appName;
    }

    @Override
    protected void startInner() {
        // The request is built at start time, so it carries the channels and installation id
        // current at that moment.
        RegisterInfo registerInfo = new RegisterInfo();
        // The channel list is flattened to a single string by PrefConfig.listToString before
        // sending.
        registerInfo.channels = PrefConfig.listToString(PrefConfig.getPushChannels());
        registerInfo.installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        registerInfo.appName = appName;

        // Company and user ids are read from config rather than from the inherited fields.
        Observable<ResponseData> observable = client.pushRegisterInfo(config.get().getCompanyId(), config.get().getUserId(), registerInfo);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {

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
            public void onNext(ResponseData data) {
                // Nothing beyond the superclass handling is done with the response.
                super.onNext(data);
            }

        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
