package qcl.com.cafeteria.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.task.RequestPayInfoTask;

import rx.Observable;
import rx.Subscriber;

import unnamed.AliPayRunnable;
import unnamed.AliPayUpdateCallback;

/**
 * Subscribe action of AliPayTask.pay: requests the pay info, then runs the Alipay SDK on its own
 * thread.
 */
public class AliPayTaskOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final AliPayTask task;
    final Activity activity;

    AliPayTaskOnSubscribe(AliPayTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // The pay info request runs first. The SDK call then runs on its own thread, so
        // the subscriber gets its result off the calling thread.
        startPayRequest(subscriber);
    }

    public void startPayRequest(Subscriber<? super Boolean> subscriber) {
        RequestPayInfoTask req = new RequestPayInfoTask(activity, PayType.ALIPAY, task.orderId,
                AliPayUpdateCallback.create(this, activity, subscriber));

        req.start();
    }

    /**
     * check parameter is ready,then start pay thread
     */
    private void onPayInfoReceived(Activity activity, Subscriber subscriber, boolean success, String errorMessage, Object result) {
        // A failed request or empty order string ends with a single false and no error
        // signal.
        if (!success || StringUtil.isEmpty((String) result)) {
            subscriber.onNext(false);
            subscriber.onCompleted();
            return;
        }

        Runnable payRunnable = AliPayRunnable.create(this, activity, result, subscriber);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * pay by alipay
     */
    private void payWithAlipay(Activity activity, Object result, Subscriber subscriber) {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String res = alipay.pay((String) result, true);
        subscriber.onNext(task.parseResult(res));
        subscriber.onCompleted();
    }

    public static void onPayInfoReceived(AliPayTaskOnSubscribe owner, Activity activity, Subscriber subscriber, boolean success, String errorMessage, Object result) {
        owner.onPayInfoReceived(activity, subscriber, success, errorMessage, result);
    }

    public static void payWithAlipay(AliPayTaskOnSubscribe owner, Activity activity, Object result, Subscriber subscriber) {
        owner.payWithAlipay(activity, result, subscriber);
    }
}
