package qcl.com.cafeteria.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.api.data.WeixinPay;
import qcl.com.cafeteria.api.param.PayParam;
import qcl.com.cafeteria.task.RequestPayInfoTask;

import rx.Observable;
import rx.Subscriber;

import unnamed.WXPayRunnable;
import unnamed.WXPayUpdateCallback;

/**
 * Subscribe action of WXPayTask.pay: requests the pay info, then hands the request to the WeChat
 * app on its own thread.
 */
public class WXPayTaskOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final WXPayTask task;
    final Context context;

    WXPayTaskOnSubscribe(WXPayTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        startPayRequest(subscriber);
    }

    public void startPayRequest(Subscriber<? super Boolean> subscriber) {
        PayParam payParam = new PayParam();
        // A fixed loopback address is sent as the client IP.
        payParam.clientIp = "127.0.0.1";
        RequestPayInfoTask req =  new RequestPayInfoTask(context, PayType.WEIXINPAY, task.orderId,
                WXPayUpdateCallback.create(this, context, subscriber), payParam);

        req.start();
    }

    private void onPayInfoReceived(Context context, Subscriber subscriber, boolean success, String error, Object result) {
        if (success) {
            WeixinPay weixinPay = (WeixinPay) result;
            Runnable payRunnable = WXPayRunnable.create(this, weixinPay, context, subscriber);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            subscriber.onNext(false);
            subscriber.onCompleted();
        }
    }

    private void sendPayRequest(WeixinPay weixinPay, Context context, Subscriber subscriber) {
        // Sets the static field shared by every instance.
        WXPayTask.appId = weixinPay.appid;

        PayReq req = new PayReq();
        req.appId = WXPayTask.appId;
        req.partnerId = weixinPay.partnerid;
        req.prepayId = weixinPay.prepayid;
        req.packageValue = weixinPay.packaged;
        req.nonceStr = weixinPay.noncestr;
        req.timeStamp = weixinPay.timestamp;
        req.sign = weixinPay.sign;
        task.api = WXAPIFactory.createWXAPI(context, null);
        task.api.registerApp(WXPayTask.appId);
        // ret only says whether the request was handed to the app, not whether payment
        // succeeded. No onCompleted follows, so the stream stays open.
        boolean ret = task.api.sendReq(req);
        subscriber.onNext(ret);
    }

    public static void onPayInfoReceived(WXPayTaskOnSubscribe owner, Context context, Subscriber subscriber, boolean success, String error, Object result) {
        owner.onPayInfoReceived(context, subscriber, success, error, result);
    }

    public static void sendPayRequest(WXPayTaskOnSubscribe owner, WeixinPay weixinPay, Context context, Subscriber subscriber) {
        owner.sendPayRequest(weixinPay, context, subscriber);
    }
}
