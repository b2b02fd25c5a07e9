package qcl.com.cafeteria;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Finding and tapping the views a user sees, for NutritionTest and ProfileTest.
 */
abstract class ProfileScreens extends AppTest {

    static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first view showing the text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the row around it that takes the tap. */
    static void tap(Activity activity, String text) {
        View[] v = {null};
        waitFor("'" + text + "' on " + activity.getClass().getSimpleName(), () -> (v[0] = find(root(activity), text)) != null);
        while (!v[0].hasOnClickListeners() && v[0].getParent() instanceof View) {
            v[0] = (View) v[0].getParent();
        }
        v[0].performClick();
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

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        DialogFragment[] f = {null};
        waitFor("the " + tag + " dialog", () -> (f[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getView() != null);
        return (T) f[0];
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
