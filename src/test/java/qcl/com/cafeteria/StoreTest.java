/*
 * Drives the store and period-ordering screens end to end and checks both what they show and the
 * records server.store holds afterwards. Each test starts from openStore or signIn, moves on by
 * launching the intent nextStarted returns, and hands activity results back itself with
 * receiveResult. clickIn reaches a row's control by climbing from the row's text, and rows walks
 * only the child views a list has laid out; the 2000dp height leaves room for all of them. settled
 * must run before the basket list is read, because its rows are rebuilt after a refresh.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.cv.BasketDishModel;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.activity.PayActivity;
import qcl.com.cafeteria.ui.activity.cv.BasketActivity;
import qcl.com.cafeteria.ui.activity.cv.ConfirmOrderActivity;
import qcl.com.cafeteria.ui.activity.cv.ModifyContactActivity;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user shops in the convenience store: adds seeded items to the basket from the store page,
 * sees the promotion applied, confirms with a contact and pickup hall and submits the order.
 * Seeded: Apples 10.00 (item act 8.00) and Milk 15.00 share the order act "2000-300" (3.00 off
 * from 20.00); Bread 9.00 has "3000-500"; Eggs 6.00 has no act.
 */

@Config(qualifiers = "h2000dp")
public class StoreTest extends AppTest {

    /**
     * Apples at its item act price 8.00 plus Milk 15.00 make 23.00; that reaches 20.00 in
     * "2000-300", so 3.00 comes off and the basket shows 20.00 with 3.00 reduced. The stored order
     * keeps that total in hundredths, as 2000.
     */
    @Test
    public void userOrdersTwoItemsWithThePromotionAndGoesToPay() {
        CafeteriaActivity main = openStore("13800000001", "secret1", "Apples", "Milk");
        // The badge on the main screen's action view counts the two added items.
        assertEquals("2", text(main.actionView, R.id.count));
        BasketActivity basket = openBasket(main);
        waitFor("basket totals with the promotion", () -> text(basket, R.id.total).endsWith("20.00"));
        assertTrue(text(basket, R.id.reduce).endsWith("3.00"));

        ConfirmOrderActivity confirm = checkout(basket);
        waitFor("the stand-in's fill-order total", () -> text(confirm, R.id.total).contains("20.00"));
        // The contact row's text is the name and the phone joined by four spaces, and find must
        // match it whole.
        assertTrue(find(confirm.findViewById(R.id.list), "Li Lei    13800000001") != null);

        // The intent this tap starts is kept as edit so that the result below answers that same
        // request.
        tap(confirm.findViewById(android.R.id.content), "Li Lei    13800000001");
        Intent edit = nextStarted(confirm);
        ModifyContactActivity modify = launch(edit);
        // inputs collects fields depth-first in layout order; the test takes the first as the name
        // and the second as the phone.
        List<EditText> inputs = inputs(modify.findViewById(R.id.list), new ArrayList<>());
        inputs.get(0).setText("Wang Wu");
        inputs.get(1).setText("13900000009");
        tap(modify.findViewById(android.R.id.content), modify.getString(R.string.ok));
        waitFor("the contact saved", modify::isFinishing);
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, null);

        confirm.findViewById(R.id.commitButton).performClick();
        // Until the answer, the progress dialog covers Submit against a second tap (a second order).
        confirm.getSupportFragmentManager().executePendingTransactions();
        DialogFragment progress = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("progress");
        assertTrue(progress != null && progress.getDialog().isShowing());
        Intent pay = nextStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(8000, pay.getLongExtra("orderId", 0));
        // Reads the order the app sent by its id: totalPrice 2000 is 20.00, the userId is the
        // signed-in account's, and contactId leads to the edited contact record.
        JsonObject order = server.store.find("orders", "orderId", 8000);
        assertEquals(2000, order.get("totalPrice").getAsInt());
        assertEquals(4, order.get("orderType").getAsInt());
        assertEquals(1001, order.get("userId").getAsInt());
        assertEquals(2, order.getAsJsonArray("dishes").size());
        assertEquals("Wang Wu", server.store.find("contacts", "contactId", order.get("contactId").getAsLong()).get("contactName").getAsString());

        // Paid, the confirm screen passes RESULT_OK on and closes, and the basket closes with it.
        shadowOf(confirm).receiveResult(pay, Activity.RESULT_OK, null);
        // The basket gets back its own request to the confirm screen, with the code the confirm
        // screen set; with RESULT_OK it finishes, as the next line checks.
        shadowOf(basket).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        assertTrue(basket.isFinishing());
    }

    /**
     * With Milk left out, Apples 8.00 + Eggs 6.00 + Bread 9.00 give 23.00. Apples alone no longer
     * reaches 20.00 in "2000-300", and Bread alone doesn't reach 30.00 in "3000-500", so nothing
     * comes off and the reduce line hides.
     */
    @Test
    public void basketGroupsItemsByOrderActAndTotalsTheSelectedOnes() {
        CafeteriaActivity main = openStore("13800000001", "secret1", "Apples", "Milk", "Eggs", "Bread");
        BasketActivity basket = openBasket(main);
        // 8.00 + 15.00 + 6.00 + 9.00, less 3.00 for reaching 20.00 in "2000-300"; "3000-500" not reached.
        waitFor("all four totalled", () -> text(basket, R.id.total).endsWith("35.00"));
        // rows reads the list's current child views, which may still be the rows from before the
        // refresh until settled returns.
        settled(basket);
        View list = basket.findViewById(R.id.list);
        // Each promotion title comes before its dishes, and Eggs, which has no act, comes after
        // both groups.
        assertEquals("3000-500 Bread 2000-300 Milk Apples Eggs", rows(list));

        clickIn(list, "Milk", R.id.checkbox);
        waitFor("Milk left out", () -> text(basket, R.id.total).endsWith("23.00"));
        assertEquals(View.GONE, basket.findViewById(R.id.reduce).getVisibility());
        // Select-all shows as unselected as soon as one item is left out; clicking it selects
        // everything again.
        assertFalse(basket.findViewById(R.id.selectAll).isSelected());

        basket.findViewById(R.id.selectAll).performClick();
        waitFor("all selected again", () -> text(basket, R.id.total).endsWith("35.00"));
        assertTrue(basket.findViewById(R.id.selectAll).isSelected());
    }

    @Test
    public void emptyBasketCannotCheckOutAndAnOrderNeedsAContact() {
        // No items are passed, so addToBasket adds nothing and waits for a badge of "0".
        CafeteriaActivity main = openStore("13800000002", "secret2");
        BasketActivity empty = openBasket(main);
        settled(empty);
        // totalCount is the checkout control, and it stays disabled while the basket is empty.
        assertFalse(empty.findViewById(R.id.totalCount).isEnabled());

        addToBasket(main, "Eggs");
        // A new BasketActivity is opened so the checkout state is read from a basket built with
        // Eggs in it.
        BasketActivity basket = openBasket(main);
        waitFor("checkout enabled", () -> basket.findViewById(R.id.totalCount).isEnabled());
        basket.findViewById(R.id.totalCount).performClick();
        // Built through a kept ActivityController instead of launch, so that the same screen can
        // be recreated below.
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class, nextStarted(basket)).setup();
        waitFor("the fill order", () -> text(controller.get(), R.id.total).contains("6.00"));
        // Turned while the hall list is open, the screen closes that list: its rows were the old screen's.
        tap(controller.get().findViewById(R.id.list), controller.get().getString(R.string.take_dish_place));
        dialog(controller.get(), "hall_pop");
        // recreate replaces the activity, and controller.get() afterwards returns the new one,
        // which is why confirm is fetched only after this call.
        controller.recreate();
        ConfirmOrderActivity confirm = controller.get();
        waitFor("the fill order", () -> text(confirm, R.id.total).contains("6.00")
                && find(confirm.findViewById(R.id.list), confirm.getString(R.string.click_to_add_info)) != null);
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("hall_pop"));
        confirm.findViewById(R.id.commitButton).performClick();
        // The toast uses the app's own layout, so its message is read from the view with id title,
        // not from the toast's text.
        waitFor("the contact asked for", () -> ShadowToast.getLatestToast() != null && confirm.getString(R.string.please_add_contact_info)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title)).getText().toString()));
        // 8000 is the id the first order got in userOrdersTwoItemsWithThePromotionAndGoesToPay, so
        // a null here shows that the refused submit stored no order.
        assertNull(server.store.find("orders", "orderId", 8000));
    }

    @Test
    public void storePageShowsTheStoresBannerAndItOpensTheStoresLink() {
        CafeteriaActivity main = openStore("13800000002", "secret2");
        waitFor("the store's banner", () -> find(main.findViewById(R.id.content), "The store takes orders") != null);
        // The banner's text and its image share one row, so clickIn climbs from the text to that
        // row's image; the started intent carries the store's link as url.
        clickIn(main.findViewById(R.id.content), "The store takes orders", R.id.image);
        assertEquals("http://127.0.0.1/store", nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void cleanVegetablePeriodsOpenAPeriodsMenuAndThenItsOrdersDishes() {
        // The periods come from the side list, opened through the home item, and not through
        // openStore.
        CafeteriaActivity main = signIn("13800000001", "secret1");
        shadowOf(main).clickMenuItem(android.R.id.home);
        tap(main.findViewById(android.R.id.content), main.getString(R.string.cv_periods));
        // periods is kept so that the same list on the main screen can be searched again after the
        // order comes back.
        View periods = main.findViewById(R.id.content);
        tap(periods, "West Hall-Store pickup");
        MenuActivity menu = launch(nextStarted(main));
        waitFor("the period's menu", () -> find(menu.findViewById(android.R.id.content), "Tofu with vegetables") != null);
        clickIn(menu.findViewById(android.R.id.content), "Tofu with vegetables", R.id.plusImage);
        menu.findViewById(R.id.payButton).performClick();
        // The menu's confirm step is a dialog fragment tagged "model"; its confirm button leads on
        // to ExtraOrderInfoActivity.
        dialog(menu, "model").getView().findViewById(R.id.confirm).performClick();
        ExtraOrderInfoActivity details = launch(nextStarted(menu));
        details.findViewById(R.id.commitButton).performClick();

        waitFor("the period marked paid", () -> find(periods, main.getString(R.string.payed)) != null);
        // Once the period shows as paid, tapping it opens the dish_list dialog with the ordered
        // dish instead of a menu.
        tap(periods, "West Hall-Store pickup");
        assertTrue(find(dialog(main, "dish_list").getView(), "Tofu with vegetables") != null);
        assertEquals(5201, server.store.find("orders", "orderId", 10000).get("periodPlanId").getAsInt());
    }

    /** Signs in, opens the store page from the side list and adds the named items. */
    private CafeteriaActivity openStore(String phone, String password, String... items) {
        CafeteriaActivity main = signIn(phone, password);
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(android.R.id.content), main.getString(R.string.cv));
        // The store page loads its items asynchronously, so the test waits until a known item,
        // Bread, is shown.
        waitFor("the store's items", () -> find(main.findViewById(R.id.content), "Bread") != null);
        addToBasket(main, items);
        return main;
    }

    private void addToBasket(CafeteriaActivity main, String... items) {
        for (String item : items) {
            clickIn(main.findViewById(R.id.content), item, R.id.basketClick);
        }
        // The badge is compared with the number of names passed, so this wait fits only a basket
        // that was empty before the call.
        waitFor("the basket count", () -> text(main.actionView, R.id.count).equals("" + items.length));
    }

    private BasketActivity openBasket(CafeteriaActivity main) {
        // actionView is the basket badge on the main screen; clicking it starts BasketActivity.
        main.actionView.performClick();
        return launch(nextStarted(main));
    }

    /**
     * Waits out the basket's refresh from the stand-in: the cart then holds fresh item objects,
     * and the sampled rebuild has put them in the list's models and rows.
     */
    private static void settled(BasketActivity basket) {
        ShoppingCartManager cart = RoboGuice.getInjector(basket.getApplication()).getInstance(ShoppingCartManager.class);
        RecyclerView list = (RecyclerView) basket.findViewById(R.id.list);
        waitFor("the basket refreshed and rebuilt", () -> {
            Fragment progress = basket.getSupportFragmentManager().findFragmentByTag("progress");
            // An attached progress fragment or pending adapter updates mean the refresh or the
            // rebuild is still running.
            if (progress != null && progress.isAdded() || list.hasPendingAdapterUpdates()) {
                return false;
            }
            for (ItemViewModel model : ((SimpleItemAdapter) list.getAdapter()).getModelList()) {
                // Compared by identity, not equals: a model still holding an item object the cart
                // no longer has means the list has not been rebuilt since the refresh.
                if (model instanceof BasketDishModel && !cart.getItems().stream().anyMatch(item -> item == ((BasketDishModel) model).data)) {
                    return false;
                }
            }
            return true;
        });
    }

    private ConfirmOrderActivity checkout(BasketActivity basket) {
        // totalCount doubles as the checkout button; clicking it starts ConfirmOrderActivity.
        basket.findViewById(R.id.totalCount).performClick();
        return launch(nextStarted(basket));
    }

    /** Clicks the view with the id in the list row showing the text. */
    private static void clickIn(View root, String text, int id) {
        View v = find(root, text);
        // Climbing stops at the first ancestor that holds the id, the text's own row, so a control
        // with the same id in a neighbouring row is not clicked; find must return a view, and some
        // ancestor must hold the id.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }

    /** The basket rows in order: a promotion title by its tag, a dish by its name. */
    private static String rows(View list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            View name = row.findViewById(R.id.dishNameText);
            View tag = row.findViewById(R.id.tag);
            // A row with no dishNameText is a promotion title, so its tag text stands for it;
            // spaces go only between entries, giving e.g. "3000-500 Bread 2000-300 Milk Apples
            // Eggs".
            sb.append(sb.length() == 0 ? "" : " ").append(((TextView) (name != null ? name : tag)).getText());
        }
        return sb.toString();
    }

    private static List<EditText> inputs(View root, List<EditText> out) {
        // A view is added before its children, so the list is in depth-first layout order, and out
        // is returned so the call can start from an empty list.
        if (root instanceof EditText) {
            out.add((EditText) root);
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            inputs(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }
}
