/*
 * One shared, stateless click listener that passes the clicked view to the static
 * SplashActivity.onRootClick. No activity is held.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    private static final SplashClickListener INSTANCE = new SplashClickListener();

    private SplashClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.onRootClick(view);
    }
}
