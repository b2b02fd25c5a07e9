/*
 * Asks the server for the payment details of one order for a given payment type, and passes the
 * type-specific part of the reply to the callback as its result. The observer keeps the extracted
 * value from onNext until onCompleted, which passes it through the three-argument onComplete.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiPayInfo;
import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.PayParam;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class RequestPayInfoTask extends UpdaterBase {
    /**
     * Decides both the value sent to the server and which field of the reply is returned.
     */
    private PayType payType;
    private long orderId;
    private PayParam payParam;

    public RequestPayInfoTask(Context context, PayType payType, long orderId,
                              @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        this.payType = payType;
        this.orderId = orderId;
        // Without an explicit PayParam, an empty one is sent.
        this.payParam = new PayParam();
    }

    public RequestPayInfoTask(Context context, PayType payType, long orderId,
                              @Nullable OnUpdateFinished finishCallback, PayParam param) {
        super(context, finishCallback);
        this.payType = payType;
        this.orderId = orderId;
        this.payParam = param;
    }

    @Override
    protected void startInner() {
        requestPayInfo();
    }

    void requestPayInfo() {
        Observable<ResponseData<ApiPayInfo>> observable = client.requestPayInfo(companyId, userId, orderId, payType.value(), payParam);
        Observer<ResponseData<ApiPayInfo>> observer = new RetrofitObserver<ResponseData<ApiPayInfo>>(context) {
            // Stays null if no item arrives or the pay type matches no case; the callback then
            // gets success true with a null result.
            Object payInfo;
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "", payInfo);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiPayInfo> responseData) {
                super.onNext(responseData);
                if (responseData.data == null) {
                    throw new NullDataException("RequestPayInfoTask null");
                }
                // WEIXINPAY returns the whole weixinpay object, ALIPAY returns only its
                // requestStr, and both CCP and COMMON return the common field. A caller must
                // therefore cast the result according to the type it asked for.
                switch (payType){
                    case WEIXINPAY:
                        payInfo = responseData.data.weixinpay;
                        break;
                    case ALIPAY:
                        payInfo = responseData.data.alipay.requestStr;
                        break;
                    case CCP:
                        payInfo = responseData.data.common;
                        break;
                    case COMMON:
                        payInfo = responseData.data.common;
                        break;
                    default:
                        break;
                }
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
