package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import canteenserver.CanteenServer;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;
import qcl.com.cafeteria.ui.activity.GuideActivity;
import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.activity.SplashActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh canteen server stand-in, with the app's
 * server-address setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CanteenServer server;

    @Before
    public void startServer() throws Exception {
        // Each test has a new app, but PrefConfig keeps the saved accounts in a static field.
        Field phoneMap = PrefConfig.class.getDeclaredField("phoneMap");
        phoneMap.setAccessible(true);
        phoneMap.set(null, null);
        Method loadPhoneMap = PrefConfig.class.getDeclaredMethod("loadPhoneMap");
        loadPhoneMap.setAccessible(true);
        loadPhoneMap.invoke(null);
        server = CanteenServer.start(0);
        new PrefConfig().saveServerAddress(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for the activity to start another one and returns the intent it started. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * From the launcher's start through the guide and the sign-in screen to the main screen, with
     * a seeded account.
     */
    protected CafeteriaActivity signIn(String phone, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.accountText)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdText)).setText(password);
        waitFor("the login button enabled", () -> login.findViewById(R.id.loginButton).isEnabled());
        login.findViewById(R.id.loginButton).performClick();
        FullScreenActivity loading = launch(nextStarted(login));
        return launch(nextStarted(loading));
    }

    /** From the launcher's first start through the guide to the sign-in screen. */
    protected static LoginActivity openLogin() {
        SplashActivity splash = shown(Robolectric.buildActivity(SplashActivity.class).setup().get());
        GuideActivity guide = launch(nextStarted(splash));
        guide.findViewById(R.id.button).performClick();
        return launch(nextStarted(guide));
    }

    /** Called with each screen the app shows; AppStart prints them. */
    protected static <T extends Activity> T shown(T activity) {
        if (screens != null) {
            screens.accept(activity);
        }
        return activity;
    }

    protected static Consumer<Activity> screens;

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return shown(controller.setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
