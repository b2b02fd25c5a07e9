package unnamed;

import android.app.Activity;

import qcl.com.cafeteria.pay.AliPayTask$1;

import rx.Subscriber;

/**
 * Runnable that calls AliPayTask$1.payWithAlipay with the captured task, activity, order and
 * subscriber; the order is passed on as a plain Object.
 */
public final class AliPayRunnable implements Runnable {

    private final AliPayTask$1 task;
    private final Activity activity;
    private final Object order;
    private final Subscriber subscriber;

    private AliPayRunnable(final AliPayTask$1 task, final Activity activity, final Object order,
                           final Subscriber subscriber) {
        this.task = task;
        this.activity = activity;
        this.order = order;
        this.subscriber = subscriber;
    }

    public static Runnable create(final AliPayTask$1 task, final Activity activity, final Object order,
                                  final Subscriber subscriber) {
        return new AliPayRunnable(task, activity, order, subscriber);
    }

    @Override
    public void run() {
        AliPayTask$1.payWithAlipay(task, activity, order, subscriber);
    }
}
