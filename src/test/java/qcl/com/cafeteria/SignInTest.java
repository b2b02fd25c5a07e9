/*
 * Three tests drive sign-in through the app's own activities. A right phone and password end on
 * CafeteriaActivity with auto-login on. A wrong password leaves the login screen open, with a
 * failure toast and no activity started. After one sign-in, a fresh SplashActivity goes through
 * FullScreenActivity to the main screen by itself. texts and collect flatten a toast's view tree
 * into its text, so the failure title is found however deep the toast layout nests it.
 */
package qcl.com.cafeteria;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;
import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user starts the app and signs in.
 */
public class SignInTest extends AppTest {
    @Test
    public void signInReachesTheMainScreen() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        assertNotNull(main.findViewById(R.id.viewpager));
        assertTrue(PrefConfig.isAutoLogin());
    }

    @Test
    public void aWrongPasswordIsRefusedAndStays() {
        LoginActivity login = openLogin();
        EditText password = (EditText) login.findViewById(R.id.pwdText);
        ((EditText) login.findViewById(R.id.accountText)).setText("13800000001");
        // Waiting for the disabled button while the password is still empty shows that the button
        // follows the input, so its later enabled state comes from typing the password.
        waitFor("the login button disabled while the password is empty", () -> !login.findViewById(R.id.loginButton).isEnabled());
        password.setText("wrong");
        waitFor("the login button enabled", () -> login.findViewById(R.id.loginButton).isEnabled());

        login.findViewById(R.id.loginButton).performClick();
        waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        // The server refuses with AUTHOR_FAILED, which the app shows as its own failure title.
        assertTrue(texts(ShadowToast.getLatestToast()).contains(login.getString(R.string.login_failed)));
        // Together, no started activity and a screen that is not finishing show that the refusal
        // kept the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theNextStartSignsInByItself() {
        signIn("13800000001", "secret1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(FullScreenActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a default of true, so this passes only when hasLogin is present
        // and false; a missing extra fails it too.
        assertFalse(next.getBooleanExtra("hasLogin", true));
        FullScreenActivity loading = launch(next);
        assertEquals(CafeteriaActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
    }

    private static String texts(Toast toast) {
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            // Each text gets a trailing newline, so texts of neighbouring views don't run together
            // into one string.
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Children are visited depth-first in order, so the joined text follows the layout
            // from top to bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
