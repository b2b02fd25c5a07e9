package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.ui.BaseActivity;

import roboguice.inject.InjectView;

import unnamed.GuideClickListener;

/**
 * First-run guide. Entering marks the first start done, so the next start skips this screen, and
 * then routes on like the splash screen: auto-login to the full-screen page, else to login.
 */
public class GuideActivity extends BaseActivity {

    @InjectView(R.id.button)
    View enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        enterButton.setOnClickListener(GuideClickListener.create(this));
    }

    private void onEnterClick(View v) {
        PrefConfig.setStarted();
        if (PrefConfig.isAutoLogin()) {
            FullScreenActivity.startFullScreenActivity(this, false);
        } else {
            LoginActivity.startLoginActivity(this);
        }
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    public static void handleClick(GuideActivity activity, View view) {
        activity.onEnterClick(view);
    }
}
