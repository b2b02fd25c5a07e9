/*
 * One shared, stateless Action1 for Rx errors. It casts each error to Throwable and hands it to
 * the static CvDetailActivity.logRxErrorAgain.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

import rx.functions.Action1;

public final class CvDetailErrorConsumer implements Action1 {
    private static final CvDetailErrorConsumer INSTANCE = new CvDetailErrorConsumer();

    private CvDetailErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        CvDetailActivity.logRxErrorAgain((Throwable) error);
    }
}
