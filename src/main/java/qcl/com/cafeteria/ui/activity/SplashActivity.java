/*
 * Shows the splash layout with the app version, applies the saved app language, and picks the
 * first real screen once RoboSplashActivity calls startNextActivity. The isDestroyed flag guards
 * that callback: if the splash has been destroyed by then, the app is exited instead of
 * navigating, and andFinishThisOne skips finishing. onResume clears the flag again.
 */
package qcl.com.cafeteria.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.common.util.LanguageUtil;
import qcl.com.cafeteria.common.util.Logger;

import roboguice.activity.RoboSplashActivity;

import unnamed.SplashClickListener;
import unnamed.SplashInitRunnable;

public class SplashActivity extends RoboSplashActivity {
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((TextView) findViewById(R.id.versionText)).setText(InfoCollector.getVersionName(this));
        LanguageUtil.setAppLanguage(this.getResources());
        findViewById(R.id.root).setOnClickListener(SplashClickListener.getInstance());
        // Removes the base class's minimum display time, so the splash moves on as soon as its
        // startup work allows.
        minDisplayMs = 0;
    }

    // Clicks on the root view are consumed without any action.
    private static void handleRootClick(View view) {
    }

    private boolean isAutoLoginEnabled() {
        return PrefConfig.isAutoLogin();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isDestroyed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    protected void startNextActivity() {
        Logger.i("SA", "SplashActivity start Next:" + isDestroyed);
        // Navigation goes through runOnUiThread, so activities are started on the UI thread
        // whatever thread calls this; on the destroyed path the flag is reset before the app
        // exits.
        if (!isDestroyed) {
            runOnUiThread(SplashInitRunnable.create(this));
        } else {
            isDestroyed = false;
            CafeteriaApplication.getInstance().exitApp();
        }
    }

    private void navigateNext() {
        // Checks run in order: a first start shows the guide, a launch with the fromService extra
        // goes straight to the cafeteria screen, and otherwise the auto-login flag chooses the
        // full-screen activity or the login screen.
        if (PrefConfig.isFirstStarted()) {
            GuideActivity.start(this);
        } else if(getIntent().getBooleanExtra("fromService", false)){
            CafeteriaActivity.startCafeteriaActivity(this);
        } else {
            if (isAutoLoginEnabled()) {
                FullScreenActivity.startFullScreenActivity(this, false);
            } else {
                LoginActivity.startLoginActivity(this);
            }
        }
    }

    @Override
    protected void andFinishThisOne() {
        if (!isDestroyed) {
            super.andFinishThisOne();
        }
    }

    public static void onRootClick(View v) {
        handleRootClick(v);
    }

    public static void goNext(SplashActivity a) {
        a.navigateNext();
    }
}
