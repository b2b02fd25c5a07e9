/*
 * Fetches the menu for one meal period in one hall and saves its categories through MenuManager,
 * keyed by the period id. On failure it clears the inherited enabled flag and stores the error
 * text in lastMessage before reporting. Completion reports the current enabled value, not a fixed
 * true.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiMenus;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.MenuManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 获取单餐菜单
 */
public class PeriodMenuTask extends UpdaterBase {
    /**
     * Both ids go into the request, but only periodId is used as the save key.
     */
    private long hallId;
    private long periodId;

    @Inject
    Lazy<MenuManager> menuManager;

    public PeriodMenuTask(Context context, long hallId, long periodId, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);

        this.hallId = hallId;
        this.periodId = periodId;
    }

    @Override
    protected void startInner() {
        doQueryPeriodMenu();
    }

    void doQueryPeriodMenu() {
        // Unlike most siblings, this call takes the user id before the company id.
        Observable<ResponseData<ApiMenus>> observable = client.queryPeriodItemsV2(userId, companyId, hallId, periodId);

        Observer<ResponseData<ApiMenus>> observer = new RetrofitObserver<ResponseData<ApiMenus>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Nothing in this class sets enabled back to true, so once this task has failed, a
                // later completion still reports false.
                onComplete(enabled, "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                enabled = false;
                // Stored in lastMessage so it can be read after the callback has returned.
                lastMessage = getMsgFromThrowable(e);
                onComplete(false, lastMessage);
            }

            @Override
            public void onNext(ResponseData<ApiMenus> data) {
                super.onNext(data);
                // A response with no data saves nothing, yet completion is still reported using
                // enabled.
                if (data.data != null) {
                    menuManager.get().saveMenu(periodId, data.data.cates);
                }
            }
        };

        RetrofitRetryTask task = new RetrofitRetryTask<ResponseData<ApiMenus>>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
