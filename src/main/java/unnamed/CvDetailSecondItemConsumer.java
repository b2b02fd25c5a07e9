package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

import rx.functions.Action1;

/**
 * Raw Action1; the emitted ApiItemDetail goes to the cart-change handler, and other types fail the
 * cast.
 */
public final class CvDetailSecondItemConsumer implements Action1 {
    private final CvDetailActivity activity;

    private CvDetailSecondItemConsumer(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CvDetailActivity activity) {
        return new CvDetailSecondItemConsumer(activity);
    }

    @Override
    public void call(Object item) {
        CvDetailActivity.invokeOnCartChanged(this.activity, (ApiItemDetail) item);
    }
}
