/*
 * Raw RxJava Action1 bound to one BasketActivity. Each emitted value is cast to ApiItemDetail and
 * handed to BasketActivity.invokeCartChanged; a value of any other type throws ClassCastException
 * in call.
 */
package unnamed;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity;

import rx.functions.Action1;

public final class BasketDetailConsumer implements Action1 {
    private final BasketActivity activity;

    private BasketDetailConsumer(BasketActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BasketActivity activity) {
        return new BasketDetailConsumer(activity);
    }

    @Override
    public void call(Object item) {
        BasketActivity.invokeCartChanged(this.activity, (ApiItemDetail) item);
    }
}
