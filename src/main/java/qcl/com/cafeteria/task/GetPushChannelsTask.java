/*
 * Fetches the push channels for the configured user and company and saves the channel list through
 * PrefConfig. startInner issues a single request. onNext throws NullDataException on a null
 * payload, so nothing is saved. onCompleted or onError then reports success or the error message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiPushChannels;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetPushChannelsTask extends UpdaterBase {

    public GetPushChannelsTask(Context c, @Nullable OnUpdateFinished callback) {
        super(c, callback);
    }

    @Override
    protected void startInner() {
        // getPushChannels takes the user id first and the company id second, the reverse of
        // getHallsSupportPayTypes.
        Observable<ResponseData<ApiPushChannels>> ob = client.getPushChannels(config.get().getUserId(), config.get().getCompanyId());
        Observer<ResponseData<ApiPushChannels>> ret = new RetrofitObserver<ResponseData<ApiPushChannels>>(context) {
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
            public void onNext(ResponseData<ApiPushChannels> data) {
                super.onNext(data);
                // Throwing before the save means PrefConfig never receives channels from a
                // response with null data.
                if (data.data == null) {
                    Logger.w("PushChannels", "get push channels success but return nothing");
                    throw new NullDataException("get push channels but return nothing");
                }
                // Only the channels field of the payload is saved, and it is passed on without a
                // null check.
                PrefConfig.savePushChannels(data.data.channels);
            }
        };
        RetrofitRetryTask<ApiPushChannels> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }

}
