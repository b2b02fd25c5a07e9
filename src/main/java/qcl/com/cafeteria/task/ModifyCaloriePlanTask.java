/*
 * Sends a new planned calorie value to the server for the inherited company and user. When the
 * response arrives, it passes the value to NutritionManager so local data follows the server. The
 * listener gets true on completion, or false with the error's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ApiCaloriePlan;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.NutritionManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 设置计划卡路里
 */
public class ModifyCaloriePlanTask extends UpdaterBase {
    /**
     * Only its value field is used locally; the server receives the whole object.
     */
    private ApiCaloriePlan caloriePlan;

    @Inject
    NutritionManager nutritionManager;

    public ModifyCaloriePlanTask(Context context, @NonNull ApiCaloriePlan plan, @Nullable OnUpdateFinished finished) {
        super(context, finished);

        this.caloriePlan = plan;
    }

    @Override
    protected void startInner() {
        doModifyCaloriePlan();
    }

    void doModifyCaloriePlan() {
        // Each call to doModifyCaloriePlan builds a new request from the same caloriePlan.
        Observable<ResponseData> observable = client.modifyPlanCalorie(companyId, userId, caloriePlan);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {

            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure modifyCaloriePlan is never called, so the local plan keeps its old
                // value.
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData data) {
                super.onNext(data);
                // Runs for each response item before onCompleted, so the local plan is already
                // changed when success is reported.
                nutritionManager.modifyCaloriePlan(caloriePlan.value);
            }

        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
