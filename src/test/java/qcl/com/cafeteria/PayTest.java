/*
 * Pays an unpaid order from the records list. openRecords signs in on the records page, and
 * openPay taps the order row's Pay and waits for the pay types. Each test then picks a pay type,
 * taps Pay and waits for the toast, before checking the order's payStatus and the user's balance
 * in server.store. The third-party test shadows the payment SDK so that both types end unpaid.
 */
package qcl.com.cafeteria;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user pays an unpaid order from the records: by balance, or through Alipay or WeChat, whose
 * stand-ins leave it unpaid.
 */
public class PayTest extends PayJobTest {
    /**
     * The dish names that identify the unpaid order's row in the records list.
     */
    private static final String ORDER = "Tofu with vegetables+Soy milk";

    @Test
    public void anOrderPaidFromTheBalanceIsPaidAndTheBalanceLowerByItsTotal() {
        CafeteriaActivity main = openRecords("13800000001", "secret1");
        PayActivity pay = openPay(main);
        tap(pay, "Account balance");
        tap(pay, "Pay");
        waitForToast("Payment successful");
        assertEquals("PAYED", order(5001).get("payStatus").getAsString());
        // The order total is 1200, so user 1001's balance of 10000 drops to 8800.
        assertEquals(10000 - 1200, user(1001).get("balance").getAsInt());
        View row = row(main);
        // Once paid, the row no longer shows the Unpaid label or a Pay button.
        waitFor("the order shown paid", () -> find(row, "Unpaid") == null && find(row, "Pay") == null);
    }

    @Test
    @Config(shadows = UnpaidAlipay.class)
    public void alipayAndWechatLeaveTheOrderUnpaidAndSaySo() {
        CafeteriaActivity main = openRecords("13800000001", "secret1");
        for (String type : new String[]{"Alipay", "WeChat Pay"}) {
            PayActivity pay = openPay(main);
            tap(pay, type);
            tap(pay, "Pay");
            waitFor("the " + type + " attempt ended", pay::isFinishing);
            waitForToast("Payment failed");
            // Clearing the toasts makes the second pay type wait for its own failure toast rather
            // than the first one's.
            ShadowToast.reset();
            assertEquals("NOPAY", order(5001).get("payStatus").getAsString());
        }
        // The order string carries the total of 1200 divided by 100, as "12.00".
        assertTrue(UnpaidAlipay.orderInfo, UnpaidAlipay.orderInfo.contains("total_fee=\"12.00\""));
        assertEquals(10000, user(1001).get("balance").getAsInt());
        assertNotNull(find(row(main), "Unpaid"));
    }

    @Test
    public void aBalanceShortOfTheTotalIsRefusedWithTheServersMessage() {
        // User 1002's balance is 500, so paying order 5002 from the balance is refused with the
        // server's message.
        CafeteriaActivity main = openRecords("13800000002", "secret2");
        PayActivity pay = openPay(main);
        tap(pay, "Account balance");
        tap(pay, "Pay");
        waitForToast("Balance not enough");
        assertEquals("NOPAY", order(5002).get("payStatus").getAsString());
        assertEquals(500, user(1002).get("balance").getAsInt());
    }

    /** The pay screen the unpaid order's Pay button opens. */
    private PayActivity openPay(CafeteriaActivity main) {
        tap(row(main), "Pay");
        PayActivity pay = launch(nextStarted(main));
        // The pay types load after the screen opens, so the test waits until the last one is
        // listed.
        waitFor("the pay types", () -> find(pay, "WeChat Pay") != null);
        return pay;
    }

    /** The records row of the unpaid order. */
    private static View row(CafeteriaActivity main) {
        View[] v = new View[1];
        waitFor("the order's row", () -> (v[0] = find(main.findViewById(R.id.recordPager), ORDER)) != null);
        // Climbs from the matched text to the RecyclerView's direct child, the whole row.
        while (!(v[0].getParent() instanceof RecyclerView)) {
            v[0] = (View) v[0].getParent();
        }
        return v[0];
    }

    private JsonObject order(long id) {
        return server.store.find("orders", "orderId", id);
    }

    private JsonObject user(long id) {
        return server.store.find("users", "userId", id);
    }
}
