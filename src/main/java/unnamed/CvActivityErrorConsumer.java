/*
 * One shared, stateless Action1 for Rx errors. It casts each error to Throwable and passes it to
 * the static CvActivityActivity.logRxErrorAgain; getInstance always returns this object.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;

import rx.functions.Action1;

public final class CvActivityErrorConsumer implements Action1 {
    private static final CvActivityErrorConsumer INSTANCE = new CvActivityErrorConsumer();

    private CvActivityErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        CvActivityActivity.logRxErrorAgain((Throwable) error);
    }
}
