/*
 * Fetches the user's QR code string. It first builds a client from the configured server address
 * if none is set yet. The observer keeps the code from onNext and passes it to the three-argument
 * onComplete when the stream completes. A response with no data throws NullDataException, so no
 * code is stored.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.CafeteriaClientFactory;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 获取二维码
 */
public class QrCodeTask extends UpdaterBase {


    public QrCodeTask(Context context, @Nullable OnUpdateFinished finished) {
        super(context, finished);


    }

    @Override
    protected void startInner() {
        doGetQrCode();
    }

    void doGetQrCode() {
        // Same lazy client creation as in LoginTask; the new client is kept in the field for
        // reuse.
        if (client == null) {
            Logger.e("LoginTask", "client = null");
            Logger.i("LoginTask", "address = config.get().getServerAddress()");
            client = CafeteriaClientFactory.create(config.get().getServerAddress());
        }
        Observable<ResponseData<String>> qrcodeCall = client.getQrCode(companyId, userId);


        Observer<ResponseData<String>> observer = new RetrofitObserver<ResponseData<String>>(context) {
            // Per-observer state: written in onNext and read in onCompleted, which runs
            // afterwards.
            private String qrCode;

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The code is delivered only through this success path; the failure call carries
                // no code.
                onComplete(true, "", qrCode);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(final ResponseData<String> data) {


                super.onNext(data);

                // A null payload throws before qrCode is set, so this delivery never stores a null
                // code.
                if (data.data == null) {
                    Logger.w("QCT", "qct success but return nothing");
                    throw new NullDataException("QCT success but return nothing");
                }
                // If several items arrive, the last one wins.
                qrCode = data.data;
            }

        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData<String>>(qrcodeCall, observer, Schedulers.io(), subscription);
        task.start();
    }
}
