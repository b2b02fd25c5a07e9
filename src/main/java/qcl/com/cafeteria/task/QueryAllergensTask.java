/*
 * Fetches the user's allergen data for the inherited company and user and saves it through
 * AllergenManager under the user id. The listener gets true after completion, or false with the
 * error's message; a failed request saves nothing.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiAllergen;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.AllergenManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class QueryAllergensTask extends UpdaterBase {
    /**
     * Used inside onNext, so it must be injected before a response arrives.
     */
    @Inject
    AllergenManager allergenManager;


    public QueryAllergensTask(Context context, @Nullable OnUpdateFinished finished) {
        super(context, finished);
    }

    @Override
    protected void startInner() {

        doQueryAllergens();
    }

    void doQueryAllergens() {
        // Arguments go in the order company id, then user id.
        Observable<ResponseData<ApiAllergen>> observable = client.queryAllergen(companyId, userId);
        Observer<ResponseData<ApiAllergen>> observer = new RetrofitObserver<ResponseData<ApiAllergen>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Reported after onNext, so the saved allergens are already stored when the
                // listener runs.
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiAllergen> data) {
                super.onNext(data);
                // The payload is passed as it is, with no null check as in the period tasks, and
                // keyed by the inherited userId.
                allergenManager.saveAllergen(userId, data.data);
            }
        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData<ApiAllergen>>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
