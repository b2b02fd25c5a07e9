package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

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

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
        return signIn(openLogin(), phone, password);
    }

    /** From the sign-in screen shown through the loading screen to the main screen. */
    protected static CafeteriaActivity signIn(LoginActivity login, String phone, String password) {
        logIn(login, phone, password);
        FullScreenActivity loading = launch(nextStarted(login));
        return launch(nextStarted(loading));
    }

    /** Fills in the sign-in screen and taps the login button once it is enabled. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.accountText, phone);
        type(login, R.id.pwdText, password);
        waitFor("the login button enabled", () -> login.findViewById(R.id.loginButton).isEnabled());
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Signs in and opens the records pages from the main screen's drawer. */
    protected CafeteriaActivity openRecords(String phone, String password) {
        CafeteriaActivity main = signIn(phone, password);
        shadowOf(main).clickMenuItem(android.R.id.home);
        tap(((ViewGroup) main.findViewById(R.id.drawer)).getChildAt(1), "Records");
        // Showing a page refetches its orders, as when the user switches tabs: the fetch the
        // pages start while they are first built can finish before they listen for it.
        tap(main.findViewById(R.id.recordTabs), "Ratings");
        tap(main.findViewById(R.id.recordTabs), main.getString(R.string.consume_records));
        return main;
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

    /** Runs the frames pending on the main looper. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs pending frames, then the first text view (not gone) under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        frames();
        return (TextView) search(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first view (not gone) under root that the predicate takes, or null. */
    static View search(View view, Predicate<View> which) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger put on the view's centre, moved by dx in two steps and lifted. */
    static void touch(Activity activity, View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx / 2}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}};
        for (int[] step : steps) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], x + step[1], y, 0));
        }
        frames();
    }

    /** Waits for the text under root and clicks it, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View[] v = new View[1];
        waitFor("'" + text + "' shown", () -> (v[0] = find(root, text)) != null);
        while (!v[0].hasOnClickListeners() && v[0].getParent() instanceof View) {
            v[0] = (View) v[0].getParent();
        }
        v[0].performClick();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown under the tag, once its view is made. */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        DialogFragment[] f = {null};
        waitFor("the " + tag + " dialog", () -> (f[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getView() != null);
        return (T) f[0];
    }
}
