/*
 * Refreshes the app's base data by launching many independent sub-tasks at once and reporting one
 * combined result. Each tracked sub-task has a key in taskStatuses, set to RUNNING before any
 * sub-task starts. Each callback writes SUCCESS or FAIL through setTaskStatus, and the write that
 * leaves no key RUNNING triggers notifyComplete, which reports success only if every key ended
 * SUCCESS. markReported guards the report so onComplete runs once, and that guard is shared with
 * the server-time error path, which can report failure early. The delivery-time and CV banner
 * tasks are started with no callback and do not affect the result.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.google.inject.Inject;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.ApiOtherList;
import qcl.com.cafeteria.api.data.ApiTime;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.OrderManager;
import qcl.com.cafeteria.dao.OthersManager;
import qcl.com.cafeteria.task.cv.CVBannerAdTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseInfoTask extends UpdaterBase {

    @Inject
    OthersManager othersManager;

    /**
     * Keys must match exactly between startInner and the callbacks: a RUNNING key that no callback
     * rewrites keeps isAllIdle false, and no report is made. The map is concurrent because
     * startInner and the callbacks write to it and need not share a thread.
     */
    private ConcurrentHashMap<String, OperatorStatus> taskStatuses = new ConcurrentHashMap<>();

    /**
     * This flag is set once by markReported; both notifyComplete and the server-time error path go
     * through it.
     */
    private boolean completeReported = false;

    private boolean frenchVersion=false;

    private boolean yswyVersion=false;

    /**
     * Passed to PushRegisterInfoTask; it stays null when the three-argument constructor is used.
     */
    private String appName;

    public BaseInfoTask(Context context, @Nullable OnUpdateFinished onUpdateFinished, boolean frenchVersion, boolean yswyVersion, String avos_app_name, @NonNull CompositeSubscription subscription) {
        super(context, onUpdateFinished, subscription);
        this.frenchVersion=frenchVersion;
        this.yswyVersion=yswyVersion;
        appName=avos_app_name;

    }

    /**
     * Leaves yswyVersion false, so no delivery-time task starts. It also leaves appName null, and
     * that null reaches PushRegisterInfoTask if push channels exist.
     */
    public BaseInfoTask(Context context, boolean frenchVersion, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.frenchVersion=frenchVersion;
    }

    @Override
    protected void startInner() {
        // Every key is registered as RUNNING before any sub-task starts. Otherwise a sub-task that
        // finished quickly could find all current keys idle and report while the others were not
        // yet registered.
        taskStatuses.put("banner", OperatorStatus.RUNNING);
        taskStatuses.put("periods", OperatorStatus.RUNNING);
        taskStatuses.put("others", OperatorStatus.RUNNING);
        taskStatuses.put("orders", OperatorStatus.RUNNING);
        taskStatuses.put("Currency", OperatorStatus.RUNNING);
        taskStatuses.put("VersionCheck", OperatorStatus.RUNNING);
        taskStatuses.put("log", OperatorStatus.RUNNING);
        taskStatuses.put("payInfo", OperatorStatus.RUNNING);
        taskStatuses.put("Allergen", OperatorStatus.RUNNING);
        taskStatuses.put("address", OperatorStatus.RUNNING);
        taskStatuses.put("features", OperatorStatus.RUNNING);
        if(yswyVersion) {
            // Started with a null callback, so it is not tracked and cannot delay or fail the
            // combined result.
            GetDeliverTimeTask task=new GetDeliverTimeTask(context,null);
            task.start();
        }
        if(!frenchVersion){
            // The push key exists only when frenchVersion is false, so the result then waits on 12
            // keys instead of 11.
            taskStatuses.put("push", OperatorStatus.RUNNING);
            GetPushChannelsTask updater = new GetPushChannelsTask(context,this::subscribePushChannels);
            updater.start();
        }


        // Runs queryOthers on an executor from executorProvider instead of the calling thread; its
        // outcome arrives through the others key.
        executorProvider.get().execute(this::queryOthers);
        // Like the delivery-time task, this task is untracked.
        CVBannerAdTask cvtask = new CVBannerAdTask(context,null);
        cvtask.start();
        BannerAdTask bannerAdTask = new BannerAdTask(context, this::onBannerDone);
        bannerAdTask.start();
        PeriodsTask periodsTask = new PeriodsTask(context,true, this::onPeriodsDone);
        periodsTask.start();
        GetOrderListTask updater =new GetOrderListTask(context, true,this::onOrdersDone, OrderManager.OrderFilter.NOT_CONSUMED);
        updater.start();
        CurrencyTask currencyTask = new CurrencyTask(context,this::onCurrencyDone);
        currencyTask.start();
        VersionCheckTask task=new VersionCheckTask(context,this::onVersionCheckDone);
        task.start();

        GetHallsPayInfoTask payInfoTask = new GetHallsPayInfoTask(context,this::onPayInfoDone);
        payInfoTask.start();

        // Server time has no key. Its error path reports failure directly, outside the status-map
        // logic, unless a result was already reported.
        queryServerTime();


        String logFile = Logger.getCrashedLogPath();
        // When a crash log exists, the upload task's callback clears the log key. Without one, the
        // key is marked SUCCESS here by a plain put, which runs no completion check.
        if(!(logFile == null)) {
            if(!"".equals("UITest")) {
                UploadLogTask updater2 = new UploadLogTask(context, logFile,this::onLogDone);
                updater2.start();
            }
        }else{
            taskStatuses.put("log",OperatorStatus.SUCCESS);
        }

        QueryAllergensTask queryAllergensTask = new QueryAllergensTask(context,this::onAllergenDone);
        queryAllergensTask.start();

        GetAddressListTask updater2 = new GetAddressListTask(context, this::onAddressDone);
        updater2.start();

        QueryFeaturesTask queryFeaturesTask = new QueryFeaturesTask(context, this::notifyFinished);
        queryFeaturesTask.start();
    }



    private void subscribePushChannels(boolean finished, String errorMessage, Object data) {
        // Push is marked SUCCESS before the subscription work below, whatever the callback
        // reports, so the combined result can be reported while subscriptions are still being
        // saved.
        setTaskStatus("push", OperatorStatus.SUCCESS);
        List<String> channels = PrefConfig.getPushChannels();
        // With no saved channels, nothing is subscribed and no registration task starts.
        if (channels.size() > 0){
            // The company id is stored on the installation as a string by appending an empty
            // string.
            AVInstallation.getCurrentInstallation().put("companyId",config.get().getCompanyId()+"");
            for (String channel: channels){
                PushService.subscribe(CafeteriaApplication.getInstance(), channel, null);
            }
            // The save callback ignores its AVException argument.
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {

                }
            });

            PushRegisterInfoTask task = new PushRegisterInfoTask(context,appName,null);
            task.start();
        }
    }

    /**
     * Records SUCCESS whatever success says, as do the push, VersionCheck, log, address and
     * features handlers. Only the periods, orders, Currency, payInfo, Allergen and others keys can
     * end as FAIL.
     */
    private void onBannerDone(boolean success, String errorMessage, Object data) {
        setTaskStatus("banner", OperatorStatus.SUCCESS);

    }

    private void onPeriodsDone(boolean success, String errorMessage, Object data) {
        // Maps the sub-task's success flag to SUCCESS or FAIL; the orders, Currency, payInfo and
        // Allergen handlers do the same.
        setTaskStatus("periods", success? OperatorStatus.SUCCESS : OperatorStatus.FAIL);
    }

    private void onOrdersDone(boolean success, String errorMessage, Object data) {
        setTaskStatus("orders", success? OperatorStatus.SUCCESS : OperatorStatus.FAIL);
    }

    private void onCurrencyDone(boolean success, String errorMessage, Object data) {
        setTaskStatus("Currency", success? OperatorStatus.SUCCESS : OperatorStatus.FAIL);
    }

    private void onVersionCheckDone(boolean success, String errorMessage, Object data) {
        setTaskStatus("VersionCheck", OperatorStatus.SUCCESS);
    }

    private void onPayInfoDone(boolean success, String msg, Object data){
        setTaskStatus("payInfo", success? OperatorStatus.SUCCESS: OperatorStatus.FAIL);
    }

    private void onLogDone(boolean success, String msg, Object data){
        setTaskStatus("log",OperatorStatus.SUCCESS);
    }

    private void onAllergenDone(boolean success, String msg, Object data){
        setTaskStatus("Allergen",success? OperatorStatus.SUCCESS: OperatorStatus.FAIL);
    }

    private void onAddressDone(boolean success, String msg, Object data){
        setTaskStatus("address", OperatorStatus.SUCCESS);
    }

    /**
     * Clears only the features key; any report follows from setTaskStatus, as with the other
     * handlers.
     */
    private void notifyFinished(boolean success, String msg, Object data){
        setTaskStatus("features",OperatorStatus.SUCCESS);
    }


    /**
     * Synchronized so the write and the idle check happen together. Any non-RUNNING write made
     * while nothing is RUNNING calls notifyComplete, which reports only once.
     */
    protected synchronized void setTaskStatus(String task, OperatorStatus status) {
        // Example: with 12 keys, each write that leaves another key RUNNING stops at isAllIdle.
        // The write that clears the last RUNNING key calls notifyComplete.
        taskStatuses.put(task, status);
        // A RUNNING write skips the check, since it cannot leave the map idle.
        if (status != OperatorStatus.RUNNING) {
            boolean complete = isAllIdle();
            if (complete) {
                notifyComplete();
            }
        }
    }

    boolean isAllIdle() {
        // A single RUNNING entry is enough to return false, and an empty map counts as idle.
        for (String key : ((AbstractMap<String, OperatorStatus>) taskStatuses).keySet()) {
            if (taskStatuses.get(key) ==OperatorStatus.RUNNING) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is reached only after isAllIdle returned true, so false here means some key ended with
     * a value other than SUCCESS, such as FAIL.
     */
    boolean allSucceeded(){
        for (String key : ((AbstractMap<String, OperatorStatus>) taskStatuses).keySet()) {
            if (taskStatuses.get(key) !=OperatorStatus.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    void notifyComplete() {
        // Returns early if the server-time error path or an earlier call already reported.
        if (!markReported()) {
            return;
        }
        Logger.d("BaseInfo", "onBaseInfoUpdateComplete");
        // Failure carries a null message because the handlers store only statuses, not the
        // sub-tasks' error text; success passes an empty string.
        if(!allSucceeded()){
            onComplete(false, null);
        } else{
            onComplete(true, "");
        }
    }


    /**
     * A test-and-set under the instance lock, the same lock setTaskStatus holds, so of two
     * concurrent reporters exactly one gets true.
     */
    private synchronized boolean markReported() {
        if (completeReported) {
            return false;
        }
        completeReported = true;
        return true;
    }

    void queryOthers() {
        Logger.d("BaseInfo", "queryOrderForOthers start");
        // Uses the companyId and userId fields of the base class rather than reading config here.
        Observable<ResponseData<ApiOtherList>> observable = client.queryOrderForOthers(companyId, userId);
        Observer<ResponseData<ApiOtherList>> observer = new RetrofitObserver<ResponseData<ApiOtherList>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // The others key is set only on completion, after onNext has stored the list.
                setTaskStatus("others", OperatorStatus.SUCCESS);
                Logger.d("BaseInfo", "queryOrderForOthers finish");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setTaskStatus("others", OperatorStatus.FAIL);
            }

            @Override
            public void onNext(ResponseData<ApiOtherList> apiOtherListResponseData) {
                super.onNext(apiOtherListResponseData);
                othersManager.update(apiOtherListResponseData.data.others);
            }
        };

        RetrofitRetryTask<ApiOtherList> retryTask = new RetrofitRetryTask<>(
                observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }

    void queryServerTime() {
        Logger.d("BaseInfo", "queryCurrentTime start");
        // Its retry task gets null instead of the shared subscription, and onCompleted only logs,
        // so a success here never affects the combined result.
        Observable<ResponseData<ApiTime>> observable = client.queryCurrentTime(userId);
        Observer<ResponseData<ApiTime>> observer = new RetrofitObserver<ResponseData<ApiTime>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                Logger.d("BaseInfo", "queryCurrentTime finish");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Example: if this fails before any key clears, onComplete(false, msg) runs now.
                // When the last key clears later, notifyComplete stops at markReported.
                if (markReported()) {
                    onComplete(false, getMsgFromThrowable(e));
                }
            }

            @Override
            public void onNext(ResponseData<ApiTime> apiServerTimeResponseData) {
                super.onNext(apiServerTimeResponseData);
                config.get().saveServerTime(apiServerTimeResponseData.data.time);
            }
        };
        RetrofitRetryTask<ApiTime> retryTask = new RetrofitRetryTask<>(
                observable, observer, Schedulers.io(), null);
        retryTask.start();
    }


    /**
     * Re-runs only queryOthers, which rewrites the others key. If a report was already made,
     * markReported blocks a second one.
     */
    public static void runUpdate(BaseInfoTask task) {
        task.queryOthers();
    }

    // Entry points for the callback classes in unnamed, each named for the handler it calls.
    public static void subscribePushChannelsFrom(BaseInfoTask task, boolean finished, String errorMessage, Object data) {
        task.subscribePushChannels(finished, errorMessage, data);
    }

    public static void onBannerDoneFrom(BaseInfoTask task, boolean success, String errorMessage, Object data) {
        task.onBannerDone(success, errorMessage, data);
    }

    public static void onPeriodsDoneFrom(BaseInfoTask task, boolean success, String errorMessage, Object data) {
        task.onPeriodsDone(success, errorMessage, data);
    }

    public static void onOrdersDoneFrom(BaseInfoTask task, boolean success, String errorMessage, Object data) {
        task.onOrdersDone(success, errorMessage, data);
    }

    public static void onCurrencyDoneFrom(BaseInfoTask task, boolean success, String errorMessage, Object data) {
        task.onCurrencyDone(success, errorMessage, data);
    }

    public static void onCurrencyDone(BaseInfoTask task, boolean success, String errorMessage, Object data) {
        task.onCurrencyDone(success, errorMessage, data);
    }

    public static void onPayInfoDoneFrom(BaseInfoTask task, boolean success, String msg, Object data) {
        task.onPayInfoDone(success, msg, data);
    }

    public static void onLogDoneFrom(BaseInfoTask task, boolean success, String msg, Object data) {
        task.onLogDone(success, msg, data);
    }

    public static void onAllergenDoneFrom(BaseInfoTask task, boolean success, String msg, Object data) {
        task.onAllergenDone(success, msg, data);
    }

    public static void onAddressDoneFrom(BaseInfoTask task, boolean success, String msg, Object data) {
        task.onAddressDone(success, msg, data);
    }

    public static void notifyFinished(BaseInfoTask task, boolean success, String msg, Object data) {
        task.notifyFinished(success, msg, data);
    }

}
