/*
 * Fetches the payment types supported by the company's halls and saves them through
 * HallsPayInfoManager under userId. startInner issues a single request. onNext throws
 * NullDataException on a null payload, which skips the save. onCompleted or onError then reports
 * the outcome with an empty or derived message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiHallsPayInfo;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.HallsPayInfoManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 获取经营点支持的支付类型
 */
public class GetHallsPayInfoTask extends UpdaterBase {
    @Inject private HallsPayInfoManager hallsPayInfoManager;

    public GetHallsPayInfoTask(Context context, @Nullable OnUpdateFinished callback) {
        super(context, callback);
    }

    @Override
    protected void startInner() {
        queryPayInfo();
    }

    void queryPayInfo() {
        // Company and user ids for the request are read through config.get(), while the save in
        // onNext uses the base class's userId field.
        Observable<ResponseData<ApiHallsPayInfo>> ob = client.getHallsSupportPayTypes(config.get().getCompanyId(), config.get().getUserId());
        Observer<ResponseData<ApiHallsPayInfo>> ret = new RetrofitObserver<ResponseData<ApiHallsPayInfo>>(context) {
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
            public void onNext(ResponseData<ApiHallsPayInfo> data) {
                super.onNext(data);
                if (data.data == null) {
                    Logger.w("GetHallsPayInfoTask", "GetHallsPayInfoTask success but return nothing");
                    throw new NullDataException("GetHallsPayInfoTask success but return nothing");
                }
                // Saved before onCompleted reports success, so a notified caller can already read
                // the pay info from the manager.
                hallsPayInfoManager.savePayInfo(userId, data.data);
            }
        };
        RetrofitRetryTask<ApiHallsPayInfo> rlg = new RetrofitRetryTask<>(ob, ret, Schedulers.io(), subscription);
        rlg.start();
    }

}
