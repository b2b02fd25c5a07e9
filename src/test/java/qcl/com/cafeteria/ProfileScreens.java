package qcl.com.cafeteria;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Reading the screens' texts and toasts, for NutritionTest and ProfileTest.
 */
abstract class ProfileScreens extends AppTest {

    static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** All texts on the screen, one a line. */
    static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The text of the first view with the id, "" while there is none. */
    static String text(Activity activity, int id) {
        TextView v = (TextView) activity.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    static void waitForToast(String text) {
        waitFor("the toast '" + text + "'", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains(text));
    }

    JsonObject user(long userId) {
        synchronized (server.store) {
            return server.store.find("users", "userId", userId);
        }
    }
}
