/*
 * One shared, stateless Action1 for Rx errors. Each error is cast to Throwable and passed to the
 * static BasketActivity.logRxErrorAgain; getInstance returns the same object every time.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

import rx.functions.Action1;

public final class BasketErrorConsumer implements Action1 {
    private static final BasketErrorConsumer INSTANCE = new BasketErrorConsumer();

    private BasketErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        BasketActivity.logRxErrorAgain((Throwable) error);
    }
}
