/*
 * Base for the app's activities: it adds slide transitions to every activity start and finish,
 * styles the action bar, and ties Rx subscriptions to the activity lifecycle. Subscriptions in cs
 * (exit requests, language changes, and any added through addSubscription or get) last until
 * onDestroy. Those in csForUpdate (version and notification signals) are made in onResume and
 * dropped in onPause, together with any notification snackbar. Notifications appear as an
 * indefinite snackbar whose action marks the shown notification as read, and static forwarders at
 * the end reach the private handlers through an explicit activity.
 */
package qcl.com.cafeteria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.LanguageUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.NotificationsManager;
import qcl.com.cafeteria.dao.VersionManager;

import roboguice.RoboGuice;
import roboguice.activity.RoboActionBarActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * activity基类，注入各种内容
 *
 */
@SuppressLint("Registered")
public class BaseActivity extends RoboActionBarActivity implements CompositeSubscriptionSupplier{

    /**
     * One Gson instance shared by every activity and by any code that uses BaseActivity.gson.
     */
    public static Gson gson = new Gson();

    /**
     * The emitted value is ignored; any exit signal closes this activity.
     */
    private void onExitSignal(Integer i) {
        finish();
    }

    /**
     * Public so subclasses can override it; by default the activity closes, and because finish is
     * overridden below it plays the back transition.
     */
    public void onLanguageChange(String currentLanguage) {
        Logger.i("BaseActivity","onLanguageChange "+currentLanguage);
        finish();
    }

    private void onNewVersionSignal(Integer i) {
        onNewVersion();
    }

    private void onNotificationSignal(Integer i) {
        showNotification();
    }

    /**
     * The three loggers are identical and log at error level; each one is wired to a different
     * subscription.
     */
    private static void logRxError(Throwable e) {
        Logger.e("RXError", "", e);
    }

    private static void logRxErrorQuiet(Throwable e) {
        Logger.e("RXError", "", e);
    }

    private static void logRxErrorAgain(Throwable e) {
        Logger.e("RXError", "", e);
    }

    /**
     * 启动activity时加入切换动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to run right after the start call to affect that
        // transition, so each start overload calls it last.
        applyForwardTransition();
    }

    /**
     * 带options启动activity时加入切换动画
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        applyForwardTransition();
    }

    /**
     * 该重载用于获取activity的结果
     * @param intent 要启动的activity
     * @param requestCode 请求码
     * @param options
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        applyForwardTransition();
    }

    /**
     * 获取activity结果的跳转重载
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        applyForwardTransition();
    }

    /**
     * 该函数用于定义activity跳转的切换动画
     */
    private void applyForwardTransition() {
        // The first resource is the animation for the incoming activity and the second is the one
        // for the outgoing activity.
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    /**
     * 该函数用于定义activity跳转的切换动画
     */
    private void applyBackTransition() {
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    /**
     * 注入onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null for themes without an action bar, so the styling is
        // skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.title_background));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.iconfont_fanhui2);
            // The manifest's label is read in the system's language, not in the one chosen here.
            getSupportActionBar().setTitle(getApplicationInfo().labelRes);
        }

        // sample passes on at most the latest exit signal in each 500 ms window, so a burst of
        // signals leads to a single finish.
        cs.add(
                CafeteriaApplication.getInstance()
                        .exitEvent
                        .sample(500, TimeUnit.MILLISECONDS)
                        .subscribe(
                                this::onExitSignal,
                                BaseActivity::logRxError
                        )
        );

        // The language subscription stays in cs until onDestroy, so a language change also
        // finishes activities that are paused in the back stack.
        cs.add(
                LanguageUtil.getLanguageObservable()
                        .subscribe(
                                this::onLanguageChange,
                                BaseActivity::logRxErrorQuiet
                        )
        );

    }

    @Override
    public void finish() {
        // The back transition must follow super.finish for the exit animation to apply.
        super.finish();
        applyBackTransition();
    }

    /**
     * cs spans onCreate to onDestroy, and csForUpdate spans onResume to onPause.
     */
    public CompositeSubscription cs = new CompositeSubscription();
    public CompositeSubscription csForUpdate = new CompositeSubscription();

    @Inject
    VersionManager versionManager;
    @Inject
    NotificationsManager notificationsManager;

    /**
     * Ties a caller's subscription to this activity's full lifetime; it is unsubscribed in
     * onDestroy.
     */
    public void addSubscription(Subscription subscription) {
        cs.add(subscription);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // View members are injected after the layout is inflated so that lookups find views in it;
        // layouts set by other setContentView overloads do not get this step.
        RoboGuice.getInjector(this).injectViewMembers(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume is paired with MobclickAgent.onPause in onPause for Umeng session
        // tracking.
        MobclickAgent.onResume(this);
        //注意，这里会不会被立即发送？
        csForUpdate.add(
                versionManager.getObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        this::onNewVersionSignal,
                        BaseActivity::logRxErrorAgain
                )
        );
        // Records this activity in the application object as the one now in front.
        CafeteriaApplication.getInstance().setCurrentActivity(this);
        // This subscription goes into csForUpdate, which is cleared in onPause, so it lives only
        // while the activity is resumed.
        if(notificationEnabled) {
            // The latest notification is shown at once on each resume, and newer ones are shown as
            // the observable emits.
            showNotification();
            csForUpdate.add(
                    notificationsManager.observable()
                    .subscribe(
                            this::onNotificationSignal
                    )
            );
        }
    }

    //好丑陋
    boolean notificationEnabled = true;

    /**
     * Only takes effect if called before onResume, for example in onCreate; a subscription that
     * already exists stays until the next onPause.
     */
    protected void disableNotification () {
        notificationEnabled = false;
    }

    /**
     * snackbar is the one now showing, or null; notification is the one it shows and is the one
     * marked read when the action is tapped.
     */
    Snackbar snackbar;
    NotificationsManager.Notification notification;

    /**
     * If getLatest returns null nothing changes and any current snackbar stays. Otherwise the old
     * snackbar is replaced by an indefinite one on the window's root view, with its text allowed
     * up to three lines.
     */
    protected void showNotification() {
        NotificationsManager.Notification latest = notificationsManager.getLatest();
        if (latest != null) {
            notification = latest;
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
            snackbar = Snackbar.make(
                    getWindow().getDecorView().getRootView(),
                    notification.content,
                    Snackbar.LENGTH_INDEFINITE
            );

            ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(3);

            snackbar.setAction(
                    "知道了",
                    v -> {
                        dismissAndMarkRead(v);
                    }
            ).show();

        }
    }

    /**
     * Relies on the snackbar field being set; the view argument is not used.
     */
    private void dismissAndMarkRead(View v) {
        snackbar.dismiss();
        notificationsManager.read(notification);
    }


    /**
     * No-op hook that subclasses can override; it runs on each sampled version signal while the
     * activity is resumed.
     */
    public void onNewVersion() {
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        csForUpdate.unsubscribe();
        // an unsubscribed CompositeSubscription rejects new subscriptions, so onResume needs a fresh one
        csForUpdate = new CompositeSubscription();
        // The snackbar is dropped on pause; showNotification recreates it on the next resume if a
        // latest notification exists.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }



    //Activity functions
    protected <V extends Serializable> V getSerializableExtra(String name) {
        // Unchecked cast: a type mismatch shows up as a ClassCastException where the caller uses
        // the result.
        return (V)getIntent().getSerializableExtra(name);
    }

    protected int getIntExtra(String name) {
        // Returns -1 when the extra is absent.
        return getIntent().getIntExtra(name, -1);
    }

    public String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }
    protected String[] getStringArrayExtra(String name) {
        return getIntent().getStringArrayExtra(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the exit and language subscriptions and every subscription added through
        // addSubscription or get.
        cs.unsubscribe();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 同样，在这里我们负责设置返回键的处理方法
        if (item.getItemId() == android.R.id.home) {
            // The up button closes the activity through the overridden finish, so it gets the back
            // transition.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public CompositeSubscription get() {
        // Supplies cs to CompositeSubscriptionSupplier callers, so what they add lives until
        // onDestroy.
        return cs;
    }

    /**
     * Static forwarders from here on let code outside the class reach the private handlers and
     * loggers through an explicit activity.
     */
    public static void dismissSnackbar(BaseActivity activity, View v) {
        activity.dismissAndMarkRead(v);
    }

    public static void handleRxError(Throwable e) {
        logRxError(e);
    }

    public static void handleRxErrorQuiet(Throwable e) {
        logRxErrorQuiet(e);
    }

    public static void handleRxErrorAgain(Throwable e) {
        logRxErrorAgain(e);
    }

    public static void onExitRequest(BaseActivity activity, Integer i) {
        activity.onExitSignal(i);
    }

    public static void onLanguageChangeSignal(BaseActivity activity, String currentLanguage) {
        activity.onLanguageChange(currentLanguage);
    }

    public static void onNewVersionRequest(BaseActivity activity, Integer i) {
        activity.onNewVersionSignal(i);
    }

    public static void onNotificationRequest(BaseActivity activity, Integer i) {
        activity.onNotificationSignal(i);
    }
}
