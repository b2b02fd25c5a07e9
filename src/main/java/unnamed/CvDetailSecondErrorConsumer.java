/*
 * Shared, stateless Action1 for Rx errors. Each error is cast to Throwable and sent to
 * CvDetailActivity.logRxErrorQuiet, not the logRxErrorAgain path the other error consumer uses.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

import rx.functions.Action1;

public final class CvDetailSecondErrorConsumer implements Action1 {
    private static final CvDetailSecondErrorConsumer INSTANCE = new CvDetailSecondErrorConsumer();

    private CvDetailSecondErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        CvDetailActivity.logRxErrorQuiet((Throwable) error);
    }
}
