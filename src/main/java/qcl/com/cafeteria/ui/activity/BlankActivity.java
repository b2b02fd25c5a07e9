/*
 * Invisible start-up screen that sets the app language and then routes to the right first screen.
 * A first start goes to the guide; a launch from the service with loaded periods goes to the
 * cafeteria; otherwise auto-login picks the full-screen activity over the login screen.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.google.inject.Inject;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.LanguageUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

public class BlankActivity extends BaseActivity {
    @Inject
    PeriodsMap periodsMap;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("start", "BlankActivity start");
        setContentView(R.layout.activity_blanck);
        // A color of 0 is fully transparent, so nothing of this screen shows while it routes.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Runs before routing, so the next activity starts with the chosen language already in the
        // resources.
        LanguageUtil.setAppLanguage(getResources());
        startNextActivity();
    }

    protected void startNextActivity() {
        // On the guide path finish() is not called, so this activity stays in the back stack;
        // every other path finishes it.
        if (PrefConfig.isFirstStarted()) {
            GuideActivity.start(this);
        } else {
            // The fromService extra defaults to false, so a normal launch never takes this branch;
            // it also needs periodsMap to already hold data.
            if (getIntent().getBooleanExtra("fromService", false) && !periodsMap.isEmpty()) {
                CafeteriaActivity.startCafeteriaActivity(this);
            } else if (isAutoLoginEnabled()) {
                FullScreenActivity.startFullScreenActivity(this, false);
            } else {
                LoginActivity.startLoginActivity(this);
            }
            finish();
        }
    }

    private boolean isAutoLoginEnabled() {
        return PrefConfig.isAutoLogin();
    }

    public static void startBlankActivity(Context c) {
        Intent blank = new Intent(c, BlankActivity.class);
        // CLEAR_TOP removes any activities above an existing BlankActivity, so routing starts
        // again from a clean stack.
        blank.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        c.startActivity(blank);
    }

}
