/*
 * Orders tomorrow's lunch as user 1001 through the real screens: main screen, menu page of a hall,
 * basket or pay bar, order details, and then address or pay screens. Started activities are
 * launched by hand from nextStarted, and results are fed back with receiveResult. Outcomes are
 * read from server.store, where placedOrder picks the first order whose id is at least 10000 and
 * dishes turns its lines into a sorted string. Helpers climb the view tree from a found text to
 * its row, its clickable ancestor or its indicator. Two tests recreate an activity to check that
 * an order in progress and the dish list dialog survive.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qcl.com.cafeteria.ui.activity.AddressSelectActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;
import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.adpter.MainPagerAdapter;
import qcl.com.cafeteria.ui.fragment.CVMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user orders tomorrow's lunch from the menu, changes and deletes orders.
 * Lunch tomorrow is served in East Hall (page 0, the user's preferred hall, which takes third-party
 * payment: paid on the pay screen) and West Hall (page 1, balance only: paid when ordered).
 */
@Config(qualifiers = "h2000dp")
public class OrderingTest extends AppTest {
    /**
     * Page indexes in a menu's ViewPager. checkOut confirms the extra notice only for WEST.
     */
    private static final int EAST = 0, WEST = 1;

    @Test
    public void placesATakeOutOrderAndMovesOnToPay() {
        MenuActivity menu = openLunch(signIn("13800000001", "secret1"));
        View page = menuPage(menu, EAST);
        tapPlus(page, "Braised chicken");
        tapPlus(page, "Rice");
        page.findViewById(R.id.basket).performClick();
        View basket = dialog(menu, "selected").getView();
        // Plus in the basket dialog adds a second chicken, giving 101x2 beside the rice's 201x1.
        tapPlus(basket, "Braised chicken");
        basket.findViewById(R.id.payButton).performClick();
        Intent detailsIntent = nextStarted(menu);
        ExtraOrderInfoActivity details = launch(detailsIntent);

        tap(details, str(R.string.take_out));
        tap(details, str(R.string.please_input));
        Intent addressIntent = nextStarted(details);
        AddressSelectActivity address = launch(addressIntent);
        tap(address, "Building A");
        tap(address, "Floor 1");
        // The room and phone inputs appear only after a building and floor are chosen, so the test
        // waits for the second one.
        waitFor("the address inputs", () -> editText(address, 1) != null);
        editText(address, 0).setText("Room301");
        editText(address, 1).setText("13900000009");
        tap(address, str(R.string.commit));
        assertTrue(address.isFinishing());
        // Robolectric does not return results by itself, so details is handed the address screen's
        // OK result by hand.
        shadowOf(details).receiveResult(addressIntent, Activity.RESULT_OK, null);
        details.findViewById(R.id.commitButton).performClick();

        // East Hall takes third-party payment, so committing opens the pay screen rather than
        // charging the balance.
        assertEquals(PayActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // Passing the details screen's result code to the menu is what makes the menu finish.
        shadowOf(menu).receiveResult(detailsIntent, shadowOf(details).getResultCode(), null);
        assertTrue(menu.isFinishing());
        JsonObject order = placedOrder();
        assertEquals("[101x2, 201x1]", dishes(order));
        // Two chickens at 1200 plus rice at 100 make 2500.
        assertEquals(2 * 1200 + 100, order.get("totalPrice").getAsInt());
        assertEquals("NOPAY", order.get("payStatus").getAsString());
        assertTrue(order.get("needDistribute").getAsBoolean());
        // The address is stored as room, building and floor joined by "|".
        assertEquals("Room301|Building A|Floor 1", order.get("orderAddress").getAsString());
        // The order is NOPAY, so the balance of 10000 is untouched.
        assertEquals(10000, balance());
    }

    @Test
    public void changingAnOrderPaidWhenPlacedChangesItsDishesAndCharge() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        MenuActivity menu = openLunch(main);
        // West Hall charges the balance when the order is placed, so the fish's 1800 comes off at
        // once.
        ExtraOrderInfoActivity details = checkOut(menu, WEST, "Steamed fish");
        details.findViewById(R.id.commitButton).performClick();
        waitFor("the order placed", () -> placedOrder() != null);
        assertEquals("PAYED", placedOrder().get("payStatus").getAsString());
        assertEquals(10000 - 1800, balance());

        openOrderedLunch(main).findViewById(R.id.modify).performClick();
        // Turned while the order is being changed, the menu still changes that order.
        ActivityController<MenuActivity> modify = Robolectric.buildActivity(MenuActivity.class, nextStarted(main)).setup();
        modify.recreate();
        // Adding rice to the existing order gives fish 102x1 and rice 201x1. The total is 1800 +
        // 100 = 1900, and only the new total is charged: 10000 - 1900.
        details = checkOut(modify.get(), WEST, "Rice");
        details.findViewById(R.id.commitButton).performClick();

        waitFor("the order changed", () -> dishes(placedOrder()).equals("[102x1, 201x1]"));
        assertEquals(1900, placedOrder().get("totalPrice").getAsInt());
        assertEquals(10000 - 1900, balance());
    }

    @Test
    public void deletingAnUnpaidOrderCancelsIt() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        // Ordered in East Hall, the order stays unpaid, which is the case the delete button
        // cancels.
        checkOut(openLunch(main), EAST, "Rice").findViewById(R.id.commitButton).performClick();
        waitFor("the order placed", () -> placedOrder() != null);

        openOrderedLunch(main).findViewById(R.id.deletePay).performClick();
        waitFor("the order cancelled", () -> "CANCELED".equals(placedOrder().get("orderStatus").getAsString()));
        waitFor("the toast", () -> toasted(str(R.string.delete_order_success)));
    }

    @Test
    public void theOrdersDishListAndTheStorePageOutlastARotation() {
        // Signing in step by step keeps the ActivityController for the main screen, which
        // main.recreate() needs later.
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "secret1");
        FullScreenActivity loading = launch(nextStarted(login));
        ActivityController<CafeteriaActivity> main = Robolectric.buildActivity(CafeteriaActivity.class, nextStarted(loading)).setup();
        checkOut(openLunch(main.get()), EAST, "Rice").findViewById(R.id.commitButton).performClick();
        waitFor("the order placed", () -> placedOrder() != null);
        openOrderedLunch(main.get());

        main.recreate();
        // After recreation exactly one CVMainFragment must exist, so the restored one is not
        // duplicated.
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CVMainFragment).count());
        // The dish list dialog is restored with its hall and a working delete button.
        View list = dialog(main.get(), "dish_list").getView();
        assertEquals("East Hall", text(list, R.id.hallText));
        list.findViewById(R.id.deletePay).performClick();
        waitFor("the order cancelled", () -> "CANCELED".equals(placedOrder().get("orderStatus").getAsString()));
    }

    @Test
    public void takeOutWithoutAnAddressIsNotSent() {
        ExtraOrderInfoActivity details = checkOut(openLunch(signIn("13800000001", "secret1")), EAST, "Rice");
        tap(details, str(R.string.take_out));
        // Take-out is chosen but no address is entered, so the commit must stop at the toast.
        details.findViewById(R.id.commitButton).performClick();

        assertTrue(toasted(str(R.string.please_input_your_address)));
        // Running pending main-looper work first makes sure nothing is started or sent later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertNull(placedOrder());
    }

    @Test
    public void ordersTomorrowsLunchForAColleague() {
        // No breakfast tomorrow: its meals differ from today's.
        server.store.find("periods", "periodPlanId", 1).getAsJsonArray("days").remove(1);
        CafeteriaActivity main = signIn("13800000001", "secret1");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The second page, for ordering on behalf of others, appears only once the adapter reports
        // two pages.
        waitFor("the others page", () -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        View others = ((MainPagerAdapter) pager.getAdapter()).getItem(1).getView();
        tap(others, "Han Meimei");
        tap(others, str(R.string.tomorrow));
        // With tomorrow's breakfast removed, lunch is the first period and the third period's
        // layout is hidden.
        assertEquals("Lunch", text(others, R.id.periodText1));
        assertEquals(View.INVISIBLE, others.findViewById(R.id.periodLayout3).getVisibility());
        tap(others, "Lunch");
        others.findViewById(R.id.commitButton).performClick();
        // The commit on the others page opens a menu, which checkOut drives like any other.
        ExtraOrderInfoActivity details = checkOut(launch(nextStarted(main)), EAST, "Rice");
        details.findViewById(R.id.commitButton).performClick();

        waitFor("the order placed", () -> placedOrder() != null);
        // The order belongs to colleague 1002 while orderedBy records 1001.
        assertEquals(1002, placedOrder().get("userId").getAsInt());
        assertEquals(1001, placedOrder().get("orderedBy").getAsInt());
        assertEquals("Lunch", placedOrder().get("periodName").getAsString());
        assertEquals("[201x1]", dishes(placedOrder()));
        // The one who placed it pays for it.
        PayActivity pay = launch(nextStarted(details));
        tap(pay, "Account balance");
        tap(pay, "Pay");
        waitFor("the order paid", () -> "PAYED".equals(placedOrder().get("payStatus").getAsString()));
        // Paying from the balance charges 1001, who placed the order: 10000 - 100 for the rice.
        assertEquals(10000 - 100, balance());
    }

    /** Taps tomorrow's lunch on the main screen: its menu. */
    private static MenuActivity openLunch(CafeteriaActivity main) {
        // tomorrow() finds the whole row for tomorrow, and tapping its lunch starts the menu.
        tap(tomorrow(main), "Lunch");
        return launch(nextStarted(main));
    }

    /**
     * On a hall's page taps plus once for each dish named and checks out from the page's pay bar
     * (confirming the other-hall notice): the order details.
     */
    private static ExtraOrderInfoActivity checkOut(MenuActivity menu, int hall, String... dishes) {
        View page = menuPage(menu, hall);
        for (String dish : dishes) {
            tapPlus(page, dish);
        }
        page.findViewById(R.id.payButton).performClick();
        // Only WEST shows the "model" notice, whose confirm must be clicked before the details
        // screen is started.
        if (hall == WEST) {
            dialog(menu, "model").getView().findViewById(R.id.confirm).performClick();
        }
        return launch(nextStarted(menu));
    }

    /** Taps tomorrow's lunch once the order on it has arrived: its dish list. */
    private static View openOrderedLunch(CafeteriaActivity main) {
        // The lunch entry can be found before the order arrives, so the wait lasts until its
        // indicator is visible.
        waitFor("the ordered mark", () -> {
            View lunch = find(tomorrow(main), "Lunch");
            return lunch != null && indicator(lunch).getVisibility() == View.VISIBLE;
        });
        // The row is looked up again, because it may have been rebuilt during the wait.
        tap(tomorrow(main), "Lunch");
        return dialog(main, "dish_list").getView();
    }

    /** The period indicator beside a period's name in a main-screen row. */
    private static View indicator(View periodText) {
        // Starting from the clickable ancestor of the period name, it returns the first of the
        // four indicator ids found inside.
        ViewGroup layout = (ViewGroup) clickable(periodText);
        for (int id : new int[]{R.id.periodIndicator1, R.id.periodIndicator2, R.id.periodIndicator3, R.id.periodIndicator4}) {
            if (layout.findViewById(id) != null) {
                return layout.findViewById(id);
            }
        }
        throw new AssertionError("no indicator");
    }

    private static View tomorrow(CafeteriaActivity main) {
        // A one-element array lets the lambda hand the found view out of waitFor.
        View[] row = {null};
        waitFor("tomorrow's row", () -> (row[0] = find(main.findViewById(R.id.viewpager), str(R.string.tomorrow))) != null);
        View v = row[0];
        // Climbs from the "tomorrow" text to the enclosing view with id item, the whole row.
        while (v.getId() != R.id.item) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The menu page of a hall, once its dishes are shown. */
    private static View menuPage(MenuActivity menu, int hall) {
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(hall);
        View[] page = {null};
        // The page's fragment as the pager added it, also when the system rebuilt it.
        String tag = "android:switcher:" + R.id.viewpager + ":" + hall;
        // The wait ends only when the fragment exists, has a view and lists "Rice", which means
        // its dishes have loaded.
        waitFor("the menu", () -> menu.getSupportFragmentManager().findFragmentByTag(tag) != null
                && (page[0] = menu.getSupportFragmentManager().findFragmentByTag(tag).getView()) != null
                && find(page[0], "Rice") != null);
        return page[0];
    }

    private static void tapPlus(View root, String dish) {
        View row = find(root, dish);
        // Climbs from the dish name until an ancestor contains a plus button, which is that dish's
        // row.
        while (row.findViewById(R.id.plusImage) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.plusImage).performClick();
    }

    private static View clickable(View v) {
        // Returns the nearest view, itself included, that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The n-th EditText on the screen, or null. */
    private static EditText editText(Activity activity, int n) {
        // Collects depth-first in child order, so n counts EditTexts in layout order.
        List<EditText> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        return all.size() > n ? all.get(n) : null;
    }

    private static void collect(View v, List<EditText> all) {
        if (v instanceof EditText) {
            all.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), all);
            }
        }
    }

    /** Whether the latest toast (the app's own layout) shows this text. */
    private static boolean toasted(String text) {
        // The toast uses the app's own layout, so its text is searched in the view rather than
        // read as toast text.
        return ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), text) != null;
    }

    /** The order placed in the test (the seeded ones have lower ids), or null. */
    private JsonObject placedOrder() {
        // The store is locked while its order list is walked, so code that also locks the store
        // cannot change the list mid-walk.
        synchronized (server.store) {
            for (JsonElement e : server.store.list("orders")) {
                // Seeded orders have ids below 10000, so the first order at or above 10000 is the
                // one this test placed.
                if (e.getAsJsonObject().get("orderId").getAsLong() >= 10000) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /**
     * Formats each line as "dishIdxcount" and sorts the strings, so the order of lines does not
     * matter: 101x2 and 201x1 always give "[101x2, 201x1]".
     */
    private static String dishes(JsonObject order) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("dishes")) {
            out.add(e.getAsJsonObject().get("dishId").getAsLong() + "x" + e.getAsJsonObject().get("count").getAsInt());
        }
        Collections.sort(out);
        return out.toString();
    }

    private long balance() {
        // The balance of user 1001, the one who signs in.
        return server.store.find("users", "userId", 1001).get("balance").getAsLong();
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
