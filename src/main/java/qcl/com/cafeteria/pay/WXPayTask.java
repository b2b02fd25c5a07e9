package qcl.com.cafeteria.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.data.WeixinPay;
import qcl.com.cafeteria.api.param.PayParam;
import qcl.com.cafeteria.task.RequestPayInfoTask;

import rx.Observable;
import rx.Subscriber;

public class WXPayTask {
    long orderId;
    IWXAPI api;
    /**
     * Overwritten with the server's appid before each request.
     */
    public static String appId = "wx****";

    public WXPayTask(long orderId, long userId) {
        this.orderId = orderId;
    }

    public Observable<Boolean> pay(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                startPayRequest(subscriber);
            }

            public void startPayRequest(Subscriber<? super Boolean> subscriber) {
                PayParam payParam = new PayParam();
                // A fixed loopback address is sent as the client IP.
                payParam.clientIp = "127.0.0.1";
                RequestPayInfoTask req =  new RequestPayInfoTask(context, PayType.WEIXINPAY, orderId,
                        (success, error, result) -> onPayInfoReceived(context, subscriber, success, error, result), payParam);

                req.start();
            }

            private void onPayInfoReceived(Context context, Subscriber subscriber, boolean success, String error, Object result) {
                if (success) {
                    WeixinPay weixinPay = (WeixinPay) result;
                    Runnable payRunnable = () -> sendPayRequest(weixinPay, context, subscriber);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }

            private void sendPayRequest(WeixinPay weixinPay, Context context, Subscriber subscriber) {
                // Sets the static field shared by every instance.
                appId = weixinPay.appid;

                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = weixinPay.partnerid;
                req.prepayId = weixinPay.prepayid;
                req.packageValue = weixinPay.packaged;
                req.nonceStr = weixinPay.noncestr;
                req.timeStamp = weixinPay.timestamp;
                req.sign = weixinPay.sign;
                api = WXAPIFactory.createWXAPI(context, null);
                api.registerApp(appId);
                // ret only says whether the request was handed to the app, not whether payment
                // succeeded. No onCompleted follows, so the stream stays open.
                boolean ret = api.sendReq(req);
                subscriber.onNext(ret);
            }

        });
    }
}
