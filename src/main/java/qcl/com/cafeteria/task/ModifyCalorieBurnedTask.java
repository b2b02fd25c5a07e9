/*
 * Sends a day's burned-calorie value to the server for the inherited company and user. When the
 * response arrives, it copies that value into the locally stored nutrition record for the same
 * date. The listener hears the outcome through onComplete: true after the stream completes, or
 * false with a message taken from the error.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiBurnedCalorie;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.dao.NutritionManager.DayNutrition;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 设置燃烧卡路里
 */
public class ModifyCalorieBurnedTask extends UpdaterBase {
    /**
     * Supplies both the date used to find the local record and the value written into it.
     */
    private ApiBurnedCalorie burnedCalorie;

    /**
     * Must be injected before a response arrives, because onNext dereferences it.
     */
    @Inject
    NutritionManager nutritionManager;

    public ModifyCalorieBurnedTask(Context context, @NonNull ApiBurnedCalorie burnedCalorie, @Nullable OnUpdateFinished finished) {
        super(context, finished);

        this.burnedCalorie = burnedCalorie;
    }

    @Override
    protected void startInner() {
        doModifyCalorieBurned();
    }

    void doModifyCalorieBurned() {
        Observable<ResponseData> observable = client.modifyBurnedCalorie(companyId, userId, burnedCalorie);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // onNext runs before completion, so success is reported only after the local
                // record has been updated.
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failure message is reported here; the local record is not touched.
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData data) {
                super.onNext(data);
                DayNutrition dayNutrition = nutritionManager.getDayNutrition(burnedCalorie.date);
                // If no record exists for the date, the local write is skipped and only the server
                // holds the new value.
                if (dayNutrition != null) {
                    // The value goes into the absorbed part of the day record, and then the whole
                    // record is saved back under the same date.
                    dayNutrition.absorbed.burned = burnedCalorie.value;
                    nutritionManager.save(burnedCalorie.date, dayNutrition);
                }

            }

        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
