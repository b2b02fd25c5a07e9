package qcl.com.cafeteria;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import qcl.com.cafeteria.ui.activity.AddressSelectActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.adpter.MenuPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user orders tomorrow's lunch from the menu, changes and deletes orders (issue 13).
 * Lunch tomorrow is served in East Hall (page 0, the user's preferred hall, paid on the pay screen)
 * and West Hall (page 1, paid from the balance when ordered).
 */
public class OrderingTest extends AppTest {
    private static final int EAST = 0, WEST = 1;

    @Test
    public void placesATakeOutOrderAndMovesOnToPay() {
        ExtraOrderInfoActivity details = orderLunch(signIn("13800000001", "secret1"), EAST, "Braised chicken", "Rice", "+Braised chicken");
        tap(details, str(R.string.take_out));
        tap(details, str(R.string.please_input));
        AddressSelectActivity address = launch(nextStarted(details));
        tap(address, "Building A");
        tap(address, "Floor 1");
        EditText[] inputs = {null, null};
        waitFor("the address inputs", () -> (inputs[0] = editText(address.getWindow().getDecorView(), 0)) != null);
        inputs[0].setText("Room 301");
        editText(address.getWindow().getDecorView(), 1).setText("13900000009");
        tap(address, str(R.string.commit));
        assertTrue(address.isFinishing());
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        details.findViewById(R.id.commitButton).performClick();

        assertEquals(PayActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        JsonObject order = onlyOrder();
        assertEquals(2 * 1200 + 100, order.get("totalPrice").getAsInt());
        assertEquals("[101x2, 201x1]", dishes(order));
        assertEquals("NOPAY", order.get("payStatus").getAsString());
        assertTrue(order.get("needDistribute").getAsBoolean());
        assertTrue(order.get("orderAddress").getAsString().contains("Room 301"));
    }

    @Test
    public void changingAPaidOrderChangesItsDishesAndCharge() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        ExtraOrderInfoActivity details = orderLunch(main, WEST, "Steamed fish");
        details.findViewById(R.id.commitButton).performClick();
        waitFor("the order placed", () -> server.store.list("orders").size() == 1);
        assertEquals(10000 - 1800, balance());

        DialogFragment dishList = openOrderedLunch(main);
        dishList.getView().findViewById(R.id.modify).performClick();
        MenuActivity menu = launch(nextStarted(main));
        View page = menuPage(menu, WEST, "Steamed fish");
        tapPlus(page, "Rice");
        page.findViewById(R.id.payButton).performClick();
        confirmDialog(menu, "model");
        details = launch(nextStarted(menu));
        details.findViewById(R.id.commitButton).performClick();

        waitFor("the order changed", () -> dishes(onlyOrder()).equals("[102x1, 201x1]"));
        assertEquals(1900, onlyOrder().get("totalPrice").getAsInt());
        assertEquals(10000 - 1900, balance());
    }

    @Test
    public void deletingAnUnpaidOrderRemovesIt() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        orderLunch(main, EAST, "Rice").findViewById(R.id.commitButton).performClick();
        waitFor("the order placed", () -> server.store.list("orders").size() == 1);

        openOrderedLunch(main).getView().findViewById(R.id.deletePay).performClick();
        waitFor("the order deleted", () -> server.store.list("orders").size() == 0);
        waitFor("the toast", () -> str(R.string.delete_order_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takeOutWithoutAnAddressIsNotSent() {
        ExtraOrderInfoActivity details = orderLunch(signIn("13800000001", "secret1"), EAST, "Rice");
        tap(details, str(R.string.take_out));
        details.findViewById(R.id.commitButton).performClick();

        assertEquals(str(R.string.please_input_your_address), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(0, server.store.list("orders").size());
    }

    /**
     * From the main screen to tomorrow's lunch menu; on the hall's page taps plus once per dish named
     * (a name with "+" in the selected-dishes popup), then pays from that popup.
     */
    private ExtraOrderInfoActivity orderLunch(CafeteriaActivity main, int hall, String... dishes) {
        tap(tomorrow(main), "Lunch");
        MenuActivity menu = launch(nextStarted(main));
        View page = menuPage(menu, hall, "Rice");
        DialogFragment selected = null;
        for (String dish : dishes) {
            if (dish.startsWith("+")) {
                tapPlus(selected.getView(), dish.substring(1));
                continue;
            }
            tapPlus(page, dish);
            page.findViewById(R.id.basket).performClick();
            waitFor("the selected dishes", () -> menu.getSupportFragmentManager().findFragmentByTag("selected") != null);
            selected = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("selected");
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        selected.getView().findViewById(R.id.payButton).performClick();
        if (hall == WEST) {
            confirmDialog(menu, "model");
        }
        return launch(nextStarted(menu));
    }

    /** Taps tomorrow's lunch once the order on it has arrived: its dish list. */
    private DialogFragment openOrderedLunch(CafeteriaActivity main) {
        waitFor("the ordered mark", () -> {
            View lunch = find(tomorrow(main), "Lunch");
            return lunch != null && indicator(lunch).getVisibility() == View.VISIBLE;
        });
        tap(tomorrow(main), "Lunch");
        waitFor("the dish list", () -> main.getSupportFragmentManager().findFragmentByTag("dish_list") != null);
        DialogFragment dishList = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dish_list");
        waitFor("the dish list shown", () -> dishList.getView() != null);
        return dishList;
    }

    /** The period indicator beside a period's name in a main-screen row. */
    private static View indicator(View periodText) {
        ViewGroup layout = (ViewGroup) clickable(periodText);
        for (int id : new int[]{R.id.periodIndicator1, R.id.periodIndicator2, R.id.periodIndicator3, R.id.periodIndicator4}) {
            if (layout.findViewById(id) != null) {
                return layout.findViewById(id);
            }
        }
        throw new AssertionError("no indicator");
    }

    private static View tomorrow(CafeteriaActivity main) {
        View[] row = {null};
        waitFor("tomorrow's row", () -> (row[0] = find(main.findViewById(R.id.viewpager), str(R.string.tomorrow))) != null);
        View v = row[0];
        while (v.getId() != R.id.item) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The menu page of a hall, once its dishes (and this one) are shown. */
    private static View menuPage(MenuActivity menu, int hall, String dish) {
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(hall);
        View[] page = {null};
        waitFor("the menu", () -> (page[0] = ((MenuPagerAdapter) pager.getAdapter()).getItem(hall).getView()) != null
                && find(page[0], dish) != null);
        return page[0];
    }

    private static void tapPlus(View root, String dish) {
        View row = find(root, dish);
        while (row.findViewById(R.id.plusImage) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.plusImage).performClick();
    }

    private static void confirmDialog(FragmentActivity activity, String tag) {
        waitFor("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.confirm).performClick();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
        clickable(find(root, text)).performClick();
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown TextView with this text under root, depth first. */
    private static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The n-th shown EditText under root, or null. */
    private static EditText editText(View root, int n) {
        java.util.List<EditText> all = new java.util.ArrayList<>();
        collect(root, all);
        return all.size() > n ? all.get(n) : null;
    }

    private static void collect(View v, java.util.List<EditText> all) {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
            all.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), all);
            }
        }
    }

    private JsonObject onlyOrder() {
        waitFor("one order", () -> server.store.list("orders").size() == 1);
        return server.store.list("orders").get(0).getAsJsonObject();
    }

    private static String dishes(JsonObject order) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : order.getAsJsonArray("dishes")) {
            out.add(e.getAsJsonObject().get("dishId").getAsLong() + "x" + e.getAsJsonObject().get("count").getAsInt());
        }
        java.util.Collections.sort(out);
        return out.toString();
    }

    private long balance() {
        return server.store.find("users", "userId", 1001).get("balance").getAsLong();
    }

    private static String str(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }
}
