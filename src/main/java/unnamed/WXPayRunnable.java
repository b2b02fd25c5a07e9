/*
 * Wraps one deferred pay request so it can be handed to any API that takes a Runnable. The
 * constructor is private, so create is the only way to build one, and every run repeats the call
 * with the same captured task, context and subscriber.
 */
package unnamed;

import android.content.Context;

import qcl.com.cafeteria.api.data.WeixinPay;
import qcl.com.cafeteria.pay.WXPayTaskOnSubscribe;

import rx.Subscriber;

/**
 * Runnable that calls WXPayTaskOnSubscribe.sendPayRequest with the captured task, WeixinPay, context and
 * subscriber; the same WeixinPay object is sent on every run.
 */
public final class WXPayRunnable implements Runnable {

    private final WXPayTaskOnSubscribe task;
    private final WeixinPay pay;
    private final Context context;
    private final Subscriber subscriber;

    private WXPayRunnable(final WXPayTaskOnSubscribe task, final WeixinPay pay, final Context context,
                          final Subscriber subscriber) {
        this.task = task;
        this.pay = pay;
        this.context = context;
        this.subscriber = subscriber;
    }

    /**
     * Returns the bare Runnable type, so callers cannot reach the captured fields; no argument is
     * checked for null here.
     */
    public static Runnable create(final WXPayTaskOnSubscribe task, final WeixinPay pay, final Context context,
                                  final Subscriber subscriber) {
        return new WXPayRunnable(task, pay, context, subscriber);
    }

    @Override
    public void run() {
        WXPayTaskOnSubscribe.sendPayRequest(task, pay, context, subscriber);
    }
}
