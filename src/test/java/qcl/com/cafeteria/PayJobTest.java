package qcl.com.cafeteria;

import android.widget.EditText;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the pay and top-up tests share: typing into the screens' fields, their toasts and the
 * unpaid Alipay, on a screen tall enough for every row.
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

    /** Types the text key by key, each through the field's input filters. */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    static void waitForToast(String text) {
        waitFor("the toast " + text, () -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (find(toast.getView(), text) != null) {
                    return true;
                }
            }
            return false;
        });
    }
}
