/*
 * Tests the top-up flow against the test server and a shadowed Alipay SDK. openRecharge signs in
 * user 1001, opens the drawer and taps the balance row to reach the top-up screen. Each test then
 * types or touches an amount, taps Recharge, and reads the order and the balance from the server
 * store. Amounts in the store are in hundredths, so the 10000 balance is the 100.00 that the
 * drawer shows. PaidAlipay replaces PayTask.pay and posts a success notice to the order's notify
 * URL before it returns, so the server already holds the order as paid when the app hears back.
 */
package qcl.com.cafeteria;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.alipay.sdk.app.PayTask;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeDetailActivity;
import qcl.com.cafeteria.ui.activity.recharge.RechargeListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user tops up the balance from the main screen: picks an amount and a pay type, and the
 * recharge order made on the server is shown, unpaid, in the detail and the list; paid, the
 * balance grows by the amount.
 */
public class RechargeTest extends PayJobTest {
    @Test
    public void aTopUpMakesAnUnpaidRechargeOrderShownInTheDetailAndTheList() {
        RechargeActivity recharge = openRecharge();
        type(freeAmount(recharge), "20");
        tap(recharge, "WeChat Pay");
        tap(recharge, "Recharge");

        RechargeDetailActivity detail = launch(nextStarted(recharge));
        JsonObject order = rechargeOrders().get(0).getAsJsonObject();
        // Typing 20 stores a totalPrice of 2000 in hundredths. payStatus 0 is the state that the
        // detail screen is then waited on to show as unpaid.
        assertEquals(2000, order.get("totalPrice").getAsInt());
        assertEquals("weixinpay", order.get("payType").getAsString());
        assertEquals(0, order.get("payStatus").getAsInt());
        waitFor("the order shown unpaid", () -> find(detail, "待支付") != null && find(detail, "¥20.00") != null);

        shadowOf(recharge).clickMenuItem(R.id.action_list);
        RechargeListActivity list = launch(nextStarted(recharge));
        tap(list, "20.00");
        RechargeDetailActivity fromList = launch(nextStarted(list));
        waitFor("the order shown from the list", () -> find(fromList, order.get("orderId").getAsString()) != null);
        // The balance stays at 10000 because this WeChat order is never paid.
        assertEquals(10000, balance());
    }

    @Test
    public void theAmountFieldTakesTwoDecimalsAndTheScreenRefusesAnAmountOverTheLimit() {
        RechargeActivity recharge = openRecharge();
        EditText free = freeAmount(recharge);
        // A leading dot is expected to become "0.", and a third decimal is dropped, so 12.345
        // reads 12.34.
        type(free, ".");
        assertEquals("0.", free.getText().toString());
        free.setText("");
        type(free, "12.345");
        assertEquals("12.34", free.getText().toString());

        free.setText("");
        type(free, "600");
        TextView tip = (TextView) recharge.findViewById(R.id.tip);
        // frames() is called on each check so that pending frames can lay out the tip before
        // isShown is read. The 600 typed exceeds the 500 that the tip names.
        waitFor("the limit tip", () -> { frames(); return tip.isShown() && tip.getText().toString().startsWith("当前最高可充值500"); });
        tap(recharge, "Recharge");
        waitForToast(recharge.getString(R.string.recharge_tip_valid));
        // A refused amount must create no order in the store.
        assertEquals(0, rechargeOrders().size());

        free.setText("");
        type(free, "19.99");
        tap(recharge, "Recharge");
        // The started detail intent is taken off the queue without launching it. The 19.99 typed
        // is stored as 1999.
        nextStarted(recharge);
        assertEquals(1999, rechargeOrders().get(0).getAsJsonObject().get("totalPrice").getAsInt());
    }

    @Test
    public void nothingIsPickedOnOpeningAndATouchedPresetIsShownSelectedAndOrdered() {
        RechargeActivity recharge = openRecharge();
        // With nothing chosen on opening, Recharge is refused with the valid-amount toast and no
        // order is made.
        tap(recharge, "Recharge");
        waitForToast(recharge.getString(R.string.recharge_tip_valid));
        assertEquals(0, rechargeOrders().size());

        // Touching the 50 preset must mark it selected and produce an order of 5000, which is
        // fifty in hundredths.
        touch(recharge, find(recharge, "50yuan"), 0);
        waitFor("50 yuan shown selected", () -> find(recharge, "50yuan").isSelected());
        tap(recharge, "Recharge");
        nextStarted(recharge);
        assertEquals(5000, rechargeOrders().get(0).getAsJsonObject().get("totalPrice").getAsInt());
    }

    @Test
    @Config(shadows = UnpaidAlipay.class)
    public void anAlipayTopUpLeftUnpaidIsReportedUnpaidOnReCheck() {
        RechargeActivity recharge = openRecharge();
        type(freeAmount(recharge), "10");
        tap(recharge, "Recharge");
        RechargeDetailActivity detail = launch(nextStarted(recharge));
        // The order string handed to the SDK must carry the amount with two decimals, so the 10
        // typed becomes total_fee="10.00".
        assertTrue(UnpaidAlipay.orderInfo, UnpaidAlipay.orderInfo.contains("total_fee=\"10.00\""));

        // Claiming to have paid while the order is unpaid opens the popup with the no-pay tip. The
        // order's payStatus 0 and the 10000 balance stay unchanged.
        tap(detail, "I have paid");
        assertNotNull(find(dialog(detail, "model").getView(), detail.getString(R.string.recharge_no_pay_tip)));
        waitFor("still unpaid", () -> find(detail, "待支付") != null);
        assertEquals(0, rechargeOrders().get(0).getAsJsonObject().get("payStatus").getAsInt());
        assertEquals(10000, balance());
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void anAlipayTopUpPaidGrowsTheBalanceByTheAmount() {
        RechargeActivity recharge = openRecharge();
        type(freeAmount(recharge), "10");
        tap(recharge, "Recharge");
        RechargeDetailActivity detail = launch(nextStarted(recharge));
        waitFor("the order shown paid", () -> find(detail, "已充值") != null);
        assertEquals(1, rechargeOrders().get(0).getAsJsonObject().get("payStatus").getAsInt());
        // The success notice raises the balance from 10000 to 11000, which is the 10.00 top-up in
        // hundredths.
        assertEquals(11000, balance());
        tap(detail, detail.getString(R.string.complete));
        assertTrue(detail.isFinishing());
    }

    /**
     * The Alipay SDK set to paid, in the tests alone: as Alipay does, the trade is reported to the
     * notify_url of the order string before the app hears it succeeded.
     */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * The pattern pulls out out_trade_no, total_fee and notify_url, and it only matches when
         * they appear in that order. They are posted with TRADE_SUCCESS to the notify URL, the
         * test fails unless the server answers 200, and the returned string carries resultStatus
         * 9000, the success status that the app reads.
         */
        @Implementation
        public String pay(String orderInfo, boolean showLoading) throws IOException {
            Matcher m = Pattern.compile("out_trade_no=\"(.*?)\".*total_fee=\"(.*?)\".*notify_url=\"(.*?)\"").matcher(orderInfo);
            assertTrue(orderInfo, m.find());
            HttpURLConnection notify = (HttpURLConnection) new URL(m.group(3) + "?out_trade_no=" + m.group(1)
                    + "&total_fee=" + m.group(2) + "&trade_no=2026&trade_status=TRADE_SUCCESS").openConnection();
            notify.setRequestMethod("POST");
            assertEquals(200, notify.getResponseCode());
            return "resultStatus={9000};memo={};result={success=\"true\"}";
        }
    }

    /** Signs in and opens the top-up screen from the balance row of the main screen's drawer. */
    private RechargeActivity openRecharge() {
        // A phone's screen is in touch mode, which Robolectric's is not unless told.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CafeteriaActivity main = signIn("13800000001", "secret1");
        // Clicking home opens the drawer, whose second child holds the balance row. That row is
        // tapped only once the 100.00 balance has loaded.
        shadowOf(main).clickMenuItem(android.R.id.home);
        ViewGroup drawer = (ViewGroup) ((ViewGroup) main.findViewById(R.id.drawer)).getChildAt(1);
        waitFor("the balance shown", () -> find(drawer, "100.00") != null);
        tap(drawer, "My balance");
        return launch(nextStarted(main));
    }

    /** The free amount field, after the preset amounts. */
    private static EditText freeAmount(RechargeActivity recharge) {
        // The free field has the id button6. It is focused before it is returned, because every
        // caller types into it next.
        EditText free = (EditText) recharge.findViewById(R.id.button6);
        free.requestFocus();
        return free;
    }

    private JsonArray rechargeOrders() {
        return server.store.list("rechargeOrders");
    }

    /**
     * Reads user 1001's balance from the store, in hundredths.
     */
    private int balance() {
        return server.store.find("users", "userId", 1001).get("balance").getAsInt();
    }
}
