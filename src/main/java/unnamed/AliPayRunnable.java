/*
 * Wraps one deferred pay step so it can be handed to any API that takes a Runnable. The
 * constructor is private, so create is the only way to build one, and every run repeats the same
 * call with the same four captured references.
 */
package unnamed;

import android.app.Activity;

import qcl.com.cafeteria.pay.AliPayTaskOnSubscribe;

import rx.Subscriber;

/**
 * Runnable that calls AliPayTaskOnSubscribe.payWithAlipay with the captured task, activity, order and
 * subscriber; the order is passed on as a plain Object.
 */
public final class AliPayRunnable implements Runnable {

    private final AliPayTaskOnSubscribe task;
    private final Activity activity;
    private final Object order;
    private final Subscriber subscriber;

    private AliPayRunnable(final AliPayTaskOnSubscribe task, final Activity activity, final Object order,
                           final Subscriber subscriber) {
        this.task = task;
        this.activity = activity;
        this.order = order;
        this.subscriber = subscriber;
    }

    /**
     * Returns the bare Runnable type, so callers cannot reach the captured fields; no argument is
     * checked for null here.
     */
    public static Runnable create(final AliPayTaskOnSubscribe task, final Activity activity, final Object order,
                                  final Subscriber subscriber) {
        return new AliPayRunnable(task, activity, order, subscriber);
    }

    @Override
    public void run() {
        AliPayTaskOnSubscribe.payWithAlipay(task, activity, order, subscriber);
    }
}
