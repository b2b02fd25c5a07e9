/*
 * Loads the user's nutrition intake over a date range and saves it through NutritionManager into
 * the store for the chosen range kind. The enum constructor derives the range from the server time
 * held in config: the end is 23:59:59 of that day, and the start lies 7 or 30 days before it. The
 * other constructor takes both bounds and marks the range as OTHER. startInner logs the range and
 * sends the request, and onNext routes the result by type.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.util.Calendar;

import qcl.com.cafeteria.api.data.ApiAbsorbed;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.NutritionManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetAbsorbedListTask extends UpdaterBase {

    @Inject
    NutritionManager nutritionManager;

    /**
     * Both bounds are epoch milliseconds. They are sent to the server as they are and passed with
     * the data to the save call.
     */
    private long startDate;
    private long endDate;
    private Type type;

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }


    public GetAbsorbedListTask(Context context, @NonNull Type type,
                               @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.type = type;
        // endDate must be set first, because offsetEndDate reads it. Any type other than
        // LATEST_WEEK, including OTHER, gets a 30-day span here. config.get() is called here, so
        // config must be usable once super(...) returns.
        endDate = computeServerDayEnd();
        if (type == Type.LATEST_WEEK)
            startDate = offsetEndDate(-7);
        else
            startDate = offsetEndDate(-30);
    }

    public GetAbsorbedListTask(Context context, long startDate, long endDate,
                               @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.type = Type.OTHER;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Uses the default time zone. For example, a server time of 10:15 on the 5th gives the 5th at
     * 23:59:59. This six-argument set leaves the millisecond field as it came from the server
     * time.
     */
    private long computeServerDayEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(config.get().getServerTime());
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        return c.getTimeInMillis();
    }

    /**
     * Shifts endDate by whole days through Calendar, so month and year edges roll over. For
     * example, an end on the 10th at 23:59:59 with -7 gives the 3rd at 23:59:59.
     */
    private long offsetEndDate(int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endDate);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }


    @Override
    protected void startInner() {
        Logger.i("Get", "date:" + FormatUtil.formatDate(startDate) + ", " +
                "end " + FormatUtil.formatDate(endDate));
        queryAbsorbedList();
    }

    void queryAbsorbedList() {
        Observable<ResponseData<ApiAbsorbed>> api = client.getNutritionAbsorbed(companyId, userId,
                startDate, endDate);
        Observer<ResponseData<ApiAbsorbed>> observer = new RetrofitObserver<ResponseData<ApiAbsorbed>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiAbsorbed> data) {
                super.onNext(data);
                if (data.data == null)
                    throw new NullDataException("balance null");
                else {
                    // Either constructor sets type, so one case always matches. OTHER is the last
                    // case and needs no break.
                    switch (type) {
                        case LATEST_WEEK:
                            nutritionManager.saveWeekAbsorbed(data.data, startDate, endDate);
                            break;
                        case LATEST_MONTH:
                            nutritionManager.saveMonthAbsorbed(data.data, startDate, endDate);
                            break;
                        case OTHER:
                            nutritionManager.saveOtherAbsorbed(data.data, startDate, endDate);
                    }
                }
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }

    public enum Type {
        LATEST_WEEK,
        LATEST_MONTH,
        OTHER
    }

}
