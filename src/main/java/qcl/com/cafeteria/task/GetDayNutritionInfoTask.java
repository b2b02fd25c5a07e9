/*
 * Loads one day's absorbed and recommended nutrition for the current user through two parallel
 * requests, then saves them together. startInner marks both events running and hands each query to
 * an executor. Each query's observer writes its payload into the shared dayNutrition and reports a
 * terminal status through the synchronized updateStatus. Once no status is still running, finish
 * saves the pair through NutritionManager if both succeeded, and otherwise reports the recorded
 * error message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.api.data.ApiNutritionRecommend;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.NutritionManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetDayNutritionInfoTask extends UpdaterBase {

    @Inject NutritionManager nutritionManager;

    /**
     * Keyed by "absorbed" and "recommend"; a concurrent map because the two observers may update
     * it from different threads.
     */
    private ConcurrentHashMap<String, OperatorStatus> statuses = new ConcurrentHashMap<>();
    /**
     * Holds the date and both payloads; it is saved as a whole only when both queries succeed.
     */
    private NutritionManager.DayNutrition dayNutrition = new NutritionManager.DayNutrition();
    /**
     * Message of whichever query failed last; if both fail, the later failure overwrites the
     * earlier one.
     */
    private String errorMessage;

    public GetDayNutritionInfoTask(Context context, long date, @Nullable OnUpdateFinished updateFinished) {
        super(context, updateFinished);
        dayNutrition.date = date;
        Logger.i("Get", "date:" + dayNutrition.date);
    }

    public long getDate() {
        return dayNutrition.date;
    }

    @Override
    protected void startInner() {
        // Both keys must be RUNNING before either query starts. Otherwise a query finishing first
        // would find the other key absent, and finish would run early and save only one payload.
        statuses.put("absorbed", OperatorStatus.RUNNING);
        statuses.put("recommend", OperatorStatus.RUNNING);
        executorProvider.get().execute(() -> startAbsorbedQuery(this));
        executorProvider.get().execute(() -> startRecommendQuery(this));
    }

    // finishes the task once no query is running any more
    synchronized void updateStatus(String event, OperatorStatus status) {
        // Synchronized so that two observers settling at once cannot both see every status
        // settled. With one terminal event per query, only the second settled status triggers
        // finish.
        statuses.put(event, status);
        if (status != OperatorStatus.RUNNING) {
            if (isAllFinished()) {
                finish();
            }
        }
    }

    /**
     * Returns false at the first RUNNING entry; an empty map yields true.
     */
    boolean isAllFinished() {
        Iterator<String> iterator = statuses.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (statuses.get(key) == OperatorStatus.RUNNING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than isAllFinished, since FAIL counts against it as well as RUNNING.
     */
    boolean allSucceeded() {
        Iterator<String> iterator = statuses.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (statuses.get(key) != OperatorStatus.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    void finish() {
        if (!allSucceeded()) {
            onComplete(false, errorMessage);
            return;
        }
        nutritionManager.save(dayNutrition.date, dayNutrition);
        onComplete(true, "");
    }

    public void queryAbsorbed() {
        Observable<ResponseData<ApiDayAbsorbed>> ob = client.getDayNutritionAbsorbed(userId, dayNutrition.date);
        Observer<ResponseData<ApiDayAbsorbed>> observer = new RetrofitObserver<ResponseData<ApiDayAbsorbed>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                updateStatus("absorbed", OperatorStatus.SUCCESS);
            }

            @Override
            public void onNext(ResponseData<ApiDayAbsorbed> responseData) {
                super.onNext(responseData);
                // Only stores the payload; a null data field is stored and later saved unchanged.
                dayNutrition.absorbed = responseData.data;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorMessage = getMsgFromThrowable(e);
                updateStatus("absorbed", OperatorStatus.FAIL);
            }
        };
        RetrofitRetryTask<ApiDayAbsorbed> rw = new RetrofitRetryTask<>(ob, observer, Schedulers.io(), subscription);
        rw.start();
    }

    void queryRecommend() {
        Observable<ResponseData<ApiNutritionRecommend>> ob = client.getNutritionRecommend(userId, dayNutrition.date);
        Observer<ResponseData<ApiNutritionRecommend>> observer = new RetrofitObserver<ResponseData<ApiNutritionRecommend>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                updateStatus("recommend", OperatorStatus.SUCCESS);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorMessage = getMsgFromThrowable(e);
                updateStatus("recommend", OperatorStatus.FAIL);
            }

            @Override
            public void onNext(ResponseData<ApiNutritionRecommend> responseData) {
                super.onNext(responseData);
                dayNutrition.recommend = responseData.data;
            }

        };
        RetrofitRetryTask rw = new RetrofitRetryTask<>(ob, observer, Schedulers.io(), subscription);
        rw.start();
    }

    /**
     * Static entry points called from startInner's executor lambdas; each just runs the instance
     * query.
     */
    public static void startAbsorbedQuery(GetDayNutritionInfoTask task) {
        task.queryAbsorbed();
    }

    public static void startRecommendQuery(GetDayNutritionInfoTask task) {
        task.queryRecommend();
    }
}
