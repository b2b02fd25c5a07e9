/*
 * Tests the order records pages against the test server's store. Each test opens the records for a
 * user; page fetches a pager page's view, and row climbs from a found text to the RecyclerView row
 * that holds it, so that row's buttons can be tapped. Tests change orders in the store directly to
 * make the server answer differently, such as setting an order consumed or commented before a
 * submit. rateAll sets every rating bar through bars, waitForToast matches the latest toast by its
 * text, and order and user read rows from the store.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.OrderDetailActivity;
import qcl.com.cafeteria.ui.activity.OrderMarkActivity;
import qcl.com.cafeteria.ui.activity.RefundActivity;
import qcl.com.cafeteria.ui.adpter.RecordPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's order records: the pages of orders, an order's details, rating, refund and delete.
 */
@Config(qualifiers = "h1600dp")
public class RecordsTest extends AppTest {
    @Test
    public void userRatesRefundsAndDeletesOrders() {
        CafeteriaActivity main = openRecords("13800000001", "secret1");
        View all = page(main, 0);
        // The not-rated page must show the row before rating starts, so the later check can see
        // that row disappear.
        row(page(main, 1), "Braised chicken+Rice");

        tap(all, "Braised chicken+Rice");
        OrderDetailActivity detail = launch(nextStarted(main));
        View screen = detail.findViewById(android.R.id.content);
        // Each text is waited for on its own, since the detail screen may fill in after launch.
        for (String shown : new String[]{"Braised chicken", "Rice", "¥13.00yuan", "Collected", "East Hall", "Lunch", "R6001", "Account balance"}) {
            see(screen, shown);
        }
        tap(screen, "Rate");
        OrderMarkActivity mark = launch(nextStarted(detail));
        View bars = mark.findViewById(android.R.id.content);
        // New bars must start at full marks: at least one bar is present and none shows a rating
        // other than 5.
        waitFor("the untouched bars at full marks", () -> search(bars, v -> v instanceof RatingBar) != null
                && search(bars, v -> v instanceof RatingBar && ((RatingBar) v).getRating() != 5) == null);
        rateAll(mark, 4);
        tap(mark.findViewById(android.R.id.content), "Submit");
        waitForToast("Thanks for your rating");
        assertEquals("COMMENTED", order(6001).get("orderStatus").getAsString());
        // Four stars on every bar is expected to store a satisfyMark of 80 and move order 6001 to
        // COMMENTED.
        assertEquals(80, order(6001).getAsJsonObject("mark").get("satisfyMark").getAsInt());
        // Showing the Ratings tab again refreshes the not-rated page, after which the rated order
        // is gone from it.
        tap(main.findViewById(R.id.recordTabs), "Ratings");
        waitFor("the rated order gone from the not-rated page", () -> find(page(main, 1), "Braised chicken+Rice") == null);

        tap(row(all, "Steamed fish"), "Refund");
        RefundActivity refund = launch(nextStarted(main));
        tap(refund.findViewById(android.R.id.content), "Refund");
        waitForToast("Refund successful");
        assertEquals("REFUND", order(6002).get("payStatus").getAsString());
        // Refunding the 1800 order credits user 1001, taking the balance from 10000 to 11800.
        assertEquals(10000 + 1800, user(1001).get("balance").getAsLong());
        waitFor("the refunded state", () -> find(row(all, "Steamed fish"), "Refunded") != null);

        tap(row(all, "Soy milk"), "Delete order");
        // Deleting asks for confirmation in the model popup, and OK sets the order to CANCELED.
        tap(dialog(main, "model").getView(), "OK");
        waitForToast("Order deleted");
        assertEquals("CANCELED", order(6003).get("orderStatus").getAsString());
        waitFor("the cancelled state", () -> find(row(all, "Soy milk"), "Cancelled") != null);
    }

    @Test
    public void ordersComeInPagesAndRefreshWhenShown() {
        CafeteriaActivity main = openRecords("13800000003", "secret3");
        RecyclerView all = (RecyclerView) page(main, 0).findViewById(R.id.list);
        // The first page brings 50 rows. Scrolling to the last of them, position 49, is expected
        // to load 10 more, for 60.
        waitFor("the first page", () -> rows(all) == 50);
        all.scrollToPosition(49);
        waitFor("the second page", () -> rows(all) == 60);

        View notRated = page(main, 1);
        // The not-rated page starts empty. Order 6100 is then made consumed and markable in the
        // store, and showing the tab refreshes the page, so its Rate button starts the rating
        // screen for 6100.
        row(notRated, "No orders yet");
        order(6100).addProperty("orderStatus", "CONSUMED");
        order(6100).addProperty("canBeMarked", true);
        tap(main.findViewById(R.id.recordTabs), "Ratings");
        tap(row(notRated, "Braised chicken"), "Rate");
        assertEquals(6100, nextStarted(main).getLongExtra("orderId", 0));
    }

    @Test
    public void onlyMarkableOrdersAreRatedAndTheServerRefusesAStaleRating() {
        CafeteriaActivity main = openRecords("13800000001", "secret1");
        View notRated = page(main, 1);
        row(notRated, "Braised chicken+Rice");
        // The tofu order appears neither on the not-rated page nor with a Rate button on the all
        // page, which the test treats as not markable.
        assertNull(find(notRated, "Tofu with vegetables"));
        assertNull(find(row(page(main, 0), "Tofu with vegetables"), "Rate"));

        tap(row(notRated, "Braised chicken+Rice"), "Rate");
        OrderMarkActivity mark = launch(nextStarted(main));
        rateAll(mark, 5);
        // The order is marked commented in the store after the rating screen opened, so the submit
        // is stale: the server refuses it with a toast and stores no mark.
        order(6001).addProperty("orderStatus", "COMMENTED");
        tap(mark.findViewById(android.R.id.content), "Submit");
        waitForToast("This order cannot be rated");
        assertNull(order(6001).get("mark"));
    }

    @Test
    public void refundsAfterTheCancelTimeWaitForTheHallAndStaleOnesAreRefused() {
        CafeteriaActivity main = openRecords("13800000001", "secret1");
        View all = page(main, 0);
        tap(row(all, "Peanut noodles"), "Refund");
        RefundActivity inHall = launch(nextStarted(main));
        // Order 6005 is refunded after its cancel time, so the screen names the counter and the
        // refund moves the order to REFUNDING instead of REFUND.
        see(inHall.findViewById(android.R.id.content), "Refund at the canteen counter");
        tap(inHall.findViewById(android.R.id.content), "Refund");
        waitForToast("Refund successful");
        assertEquals("REFUNDING", order(6005).get("payStatus").getAsString());
        waitFor("the refunding state", () -> find(row(all, "Peanut noodles"), "Refunding") != null);

        tap(row(all, "Steamed fish"), "Refund");
        RefundActivity stale = launch(nextStarted(main));
        // Order 6002 is set consumed after its refund screen opened, so the refund is refused, and
        // both PAYED and the 10000 balance stay unchanged.
        order(6002).addProperty("orderStatus", "CONSUMED");
        tap(stale.findViewById(android.R.id.content), "Refund");
        waitForToast("Only an order not yet consumed can be refunded");
        assertEquals("PAYED", order(6002).get("payStatus").getAsString());
        assertEquals(10000, user(1001).get("balance").getAsLong());
    }

    // --- helpers ---

    /** The view of one records page: 0 all orders, 1 those not yet rated. */
    private static View page(CafeteriaActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.recordPager);
        View[] view = new View[1];
        // A lambda cannot assign a local variable, so the view goes into a one-slot array. The
        // page's fragment may have no view yet, and the wait holds until it has one.
        waitFor("records page " + position, () -> (view[0] = ((RecordPagerAdapter) pager.getAdapter()).getItem(position).getView()) != null);
        return view[0];
    }

    /** The row of the list that shows the text. */
    private static View row(View page, String text) {
        View[] v = new View[1];
        waitFor("a row with " + text, () -> (v[0] = find(page, text)) != null);
        View row = v[0];
        // Parents are climbed until reaching the direct child of a RecyclerView, so later finds
        // stay within that one row. The text must therefore lie inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The rows the list shows once pending frames have run. */
    private static int rows(RecyclerView list) {
        // The item count is read after frames() so that any page loaded by a scroll has been
        // applied.
        frames();
        return list.getAdapter().getItemCount();
    }

    private static void see(View root, String text) {
        waitFor("'" + text + "' shown", () -> find(root, text) != null);
    }

    private static void rateAll(Activity activity, int stars) {
        View content = activity.findViewById(android.R.id.content);
        // Each check sets all the bars again, and the wait holds until the Submit button shows and
        // at least one bar has been set.
        waitFor("the rating bars", () -> find(content, "Submit") != null && bars(content, stars) > 0);
    }

    /** Sets every rating bar under v to the stars, as a user would; returns how many. */
    private static int bars(View v, int stars) {
        if (v instanceof RatingBar) {
            ((RatingBar) v).setRating(stars);
            return 1;
        }
        int n = 0;
        // A view that is neither a bar nor a group adds 0.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += bars(((ViewGroup) v).getChildAt(i), stars);
        }
        return n;
    }

    /**
     * Only the latest toast is checked, so an earlier toast with the same text does not count.
     */
    private static void waitForToast(String title) {
        waitFor("the toast " + title, () -> {
            Toast t = ShadowToast.getLatestToast();
            return t != null && find(t.getView(), title) != null;
        });
    }

    private JsonObject order(long id) {
        return server.store.find("orders", "orderId", id);
    }

    private JsonObject user(long id) {
        return server.store.find("users", "userId", id);
    }
}
