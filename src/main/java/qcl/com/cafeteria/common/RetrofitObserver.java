/*
 * A default observer for API calls that passes each response and each error to
 * CommonExceptionHandler, and logs errors the handler does not take.
 */
package qcl.com.cafeteria.common;

import android.content.Context;
import android.support.annotation.NonNull;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observer;

public class RetrofitObserver<T extends ResponseData> implements Observer<T> {
    Context context;
    public Object resultData;

    public RetrofitObserver(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors the handler deals with are not logged.
        if (CommonExceptionHandler.handleException(context, e))
            return;
        Logger.e("Init", "RetrofitObserver exception", e);
    }

    @Override
    public void onNext(T t) {
        CommonExceptionHandler.handleErrorCode(t);
    }
}
