/*
 * Raw Action1 bound to one CvActivityActivity. Each emitted value is cast to ApiItemDetail and
 * sent to CvActivityActivity.invokeRefreshItemCount; any other type throws ClassCastException.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.CvActivityActivity;

import rx.functions.Action1;

public final class CvActivityItemConsumer implements Action1 {
    private final CvActivityActivity activity;

    private CvActivityItemConsumer(CvActivityActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CvActivityActivity activity) {
        return new CvActivityItemConsumer(activity);
    }

    @Override
    public void call(Object item) {
        CvActivityActivity.invokeRefreshItemCount(this.activity, (ApiItemDetail) item);
    }
}
