package qcl.com.cafeteria;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as Android's launcher would, against the canteen server stand-in, signs in with the
 * account given as -Dphone and -Dpassword (a seeded one by default) and prints each screen it goes
 * through with its visible texts. Run by the README's start command, not by the test suite.
 */
public class AppStart extends AppTest {
    @Test
    public void start() {
        screens = AppStart::print;
        try {
            signIn(System.getProperty("phone", "13800000001"), System.getProperty("password", "secret1"));
        } finally {
            screens = null;
        }
    }

    private static void print(Activity activity) {
        waitFor("the screen", () -> true);
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
