/*
 * Presents a WeChat payment for one order as an Observable<Boolean>. Each pay call creates a
 * WXPayTaskOnSubscribe from this task and the context, and it runs only when the Observable is
 * subscribed. appId is static and shared by every instance.
 */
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
    public static String appId = "wx****";

    public WXPayTask(long orderId, long userId) {
        this.orderId = orderId;
    }

    public Observable<Boolean> pay(final Context context) {
        return Observable.create(new WXPayTaskOnSubscribe(this, context));
    }
}
