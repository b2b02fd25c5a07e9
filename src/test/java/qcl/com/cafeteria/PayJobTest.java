package qcl.com.cafeteria;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the pay and top-up tests share: finding, tapping and typing into the screens' views, on
 * a screen tall enough for every row.
 */
@Config(qualifiers = "h1600dp")
public abstract class PayJobTest extends AppTest {

    /** The Alipay SDK answering unpaid, as its stand-in does, keeping the order string it got. */
    @Implements(PayTask.class)
    public static class UnpaidAlipay {
        static String orderInfo;

        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            UnpaidAlipay.orderInfo = orderInfo;
            return "resultStatus={6001};memo={cancelled by user};result={}";
        }
    }

    /** Runs pending frames, then the first text view (not gone) under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        frames();
        return search(root, text);
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView search(View view, String text) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the text under root and clicks it, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View[] v = new View[1];
        waitFor("'" + text + "' shown", () -> (v[0] = find(root, text)) != null);
        while (!v[0].hasOnClickListeners()) {
            v[0] = (View) v[0].getParent();
        }
        v[0].performClick();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Types the text key by key, each through the field's input filters. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    static void waitForToast(String text) {
        waitFor("the toast " + text, () -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (search(toast.getView(), text) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The view of the dialog fragment shown under the tag. */
    static View dialogView(FragmentActivity activity, String tag) {
        View[] v = new View[1];
        waitFor("the " + tag + " dialog", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && (v[0] = f.getView()) != null;
        });
        return v[0];
    }
}
