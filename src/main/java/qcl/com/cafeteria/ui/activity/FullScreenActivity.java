/*
 * Entry screen shown between login and the main screen. On its first resume it does one of two
 * things: it logs in with the saved default phone and that phone's stored password, or, when the
 * intent says login already happened, it goes straight to loading base info. A successful
 * base-info load opens CafeteriaActivity, starts the polling service and finishes. A failed login
 * or load toasts, opens LoginActivity and finishes. Both tasks share one subscription set, which
 * onDestroy unsubscribes.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;

import qcl.com.cafeteria.CafeteriaService;
import qcl.com.cafeteria.PollingUtils;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.ExecutorProvider;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.BaseInfoTask;
import qcl.com.cafeteria.task.LoginTask;
import qcl.com.cafeteria.ui.MyToast;

import roboguice.activity.RoboActivity;

import rx.subscriptions.CompositeSubscription;

import unnamed.FullScreenRunnable;
import unnamed.FullScreenBaseInfoListener;
import unnamed.FullScreenLoginListener;

public class FullScreenActivity extends RoboActivity{
    @Inject
    ExecutorProvider executorProvider;

    /**
     * Shared with LoginTask and BaseInfoTask; unsubscribing it in onDestroy ends whatever those
     * tasks added to it once the activity is gone.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * onResume runs again each time the activity returns to the foreground; this flag makes the
     * login or load start only once per instance.
     */
    private boolean started;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("test", "FullScreenActivity create");
        setContentView(R.layout.activity_full_screen);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        // A missing extra reads as false, so an intent built without startFullScreenActivity takes
        // the login path.
        boolean hasLogin = getIntent().getBooleanExtra("hasLogin", false);
        if (! hasLogin) {
            // The login path is handed to the executor as a runnable built from this activity
            // rather than run here on the UI thread.
            executorProvider.get().execute(FullScreenRunnable.create(this));
        } else {
            loadBaseInfo();
        }
    }

    private void login() {
        // The password is looked up under the same default phone, so both credentials come from
        // saved preferences, not from user input.
        LoginTask loginTask = new LoginTask(this, PrefConfig.getDefaultPhone(), PrefConfig.getPassword(PrefConfig.getDefaultPhone()), FullScreenLoginListener.create(this), subscriptions);
        loginTask.start();
    }

    private void onLoginResult(boolean success, String msg, Object extra) {
        Logger.i("test", "on login result: " + success);
        if (success) {
            loadBaseInfo();
        } else {
            MyToast.toastText(this, getString(R.string.login_failed), true);
            LoginActivity.startLoginActivity(this);
            // Finishing after starting LoginActivity is what closes this screen, since the back
            // key is swallowed below.
            finish();
        }
    }

    private void loadBaseInfo() {
        BaseInfoTask baseInfoUpdater = new BaseInfoTask(this, FullScreenBaseInfoListener.create(this), false, false, "example-push-android", subscriptions);
        baseInfoUpdater.start();
    }

    private void onBaseInfoResult(boolean success, String msg, Object extra) {
        handleBaseInfoResult(success, msg);
    }

    private void handleBaseInfoResult(boolean success, String msg) {
        Logger.i("FSA", "on base info result " + success);
        if (! success) {
            Logger.w("FullScreenActivity", "update base info failed");
            MyToast.toastText(this, getString(R.string.login_failed), false);
            LoginActivity.startLoginActivity(this);
            finish();
            return;
        }
        // Success order: open the main screen, start CafeteriaService polling by passing 43200
        // with the service class and its name string, then finish this screen.
        CafeteriaActivity.startCafeteriaActivity(this);
        PollingUtils.startPollingService(this, 43200, CafeteriaService.class, "qcl.com.cafeteria.CafeteriaService");
        finish();
    }

    public static void startFullScreenActivity(Context from, boolean hasLogin) {
        Intent fullScreenIntent = new Intent(from, FullScreenActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task
        // instead of stacking another copy on top.
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fullScreenIntent.putExtra("hasLogin", hasLogin);
        from.startActivity(fullScreenIntent);
    }

    /**
     * The empty body swallows the back key, so this screen ends only through the finish() calls in
     * the result handlers.
     */
    @Override
    public void onBackPressed() {

    }

    // Entry points used by the lambda classes.
    public static void loginFrom(FullScreenActivity activity) {
        activity.login();
    }

    public static void onBaseInfoResultFrom(FullScreenActivity activity, boolean success, String msg, Object extra) {
        activity.onBaseInfoResult(success, msg, extra);
    }

    public static void onLoginResultFrom(FullScreenActivity activity, boolean success, String msg, Object extra) {
        activity.onLoginResult(success, msg, extra);
    }

}
