/*
 * Raw Action1 bound to one CvDetailActivity. Each emitted value is cast to ApiItemDetail and
 * passed to CvDetailActivity.invokeOnItemDetailLoaded; a value of another type throws
 * ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.CvDetailActivity;

import rx.functions.Action1;

public final class CvDetailItemConsumer implements Action1 {
    private final CvDetailActivity activity;

    private CvDetailItemConsumer(CvDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CvDetailActivity activity) {
        return new CvDetailItemConsumer(activity);
    }

    @Override
    public void call(Object item) {
        CvDetailActivity.invokeOnItemDetailLoaded(this.activity, (ApiItemDetail) item);
    }
}
