/*
 * Walks a signed-in user through the meal screens against the canteen server's seeded data,
 * asserting mostly on the texts the views show. Screens are used as a user would use them.
 * waitForText idles the looper until a text appears. rowOf climbs to the list row that holds it,
 * and tap climbs on to the first parent that listens for clicks. Each screen that opens is built
 * with launch from the intent the previous screen fired. The 5000dp-tall screen qualifier gives
 * the RecyclerViews room to lay out many more rows than a phone screen would.
 */
package qcl.com.cafeteria;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;
import qcl.com.cafeteria.ui.activity.MealCanteenActivity;
import qcl.com.cafeteria.ui.activity.MenuActivity;
import qcl.com.cafeteria.ui.activity.PersonalActivity;
import qcl.com.cafeteria.ui.activity.PeriodsActivity;
import qcl.com.cafeteria.ui.activity.SettingActivity;
import qcl.com.cafeteria.ui.activity.ShockActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in user browses the meals: the main page's days and periods, a period's halls,
 * categories and dishes, a dish's detail and nutrition, and the allergy warnings of a set menu.
 */
@Config(qualifiers = "w400dp-h5000dp")
public class MenuTest extends AppTest {

    @Test
    public void aUserBrowsesTomorrowsLunchByHallAndOpensADish() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        View page = main.findViewById(R.id.viewpager);
        waitForText(page, "What is new this week");
        waitForText(page, "Set lunch");
        View tomorrow = rowOf(waitForText(page, main.getString(R.string.tomorrow)));
        // Lunch must appear exactly once in tomorrow's row before it is tapped.
        assertEquals(texts(tomorrow).toString(), 1, texts(tomorrow).stream().filter("Lunch"::equals).count());
        tap(find(tomorrow, "Lunch"));

        MenuActivity menu = launch(nextStarted(main));
        ViewPager halls = (ViewPager) menu.findViewById(R.id.viewpager);
        // The hall pager has one page per hall, with titles read from its adapter.
        assertEquals(2, halls.getAdapter().getCount());
        assertEquals("East Hall", halls.getAdapter().getPageTitle(0));
        assertEquals("West Hall", halls.getAdapter().getPageTitle(1));
        // Once a hall page shows Peanut noodles, the dish and category lists are taken from the
        // same window root.
        View dishes = waitForText(halls, "Peanut noodles").getRootView().findViewById(R.id.dishList);
        View dish = rowOf(find(dishes, "Braised chicken"));
        // Exact matches: the row must hold one text reading 12.00yuan and one reading 15.00.
        assertTrue(texts(dish).toString(), texts(dish).contains("12.00yuan"));
        assertTrue(texts(dish).toString(), texts(dish).contains("15.00"));
        // Categories by priority, whatever order the menu came in.
        List<String> kinds = texts(dishes.getRootView().findViewById(R.id.kindList));
        assertEquals(List.of("Mains", "Sides", "Drinks"), kinds);
        List<String> rows = texts(dishes);
        // texts walks depth first, so list order is layout order: each category header must come
        // before the dishes that follow it, in priority order.
        assertTrue(rows.toString(), rows.indexOf("Mains") < rows.indexOf("Braised chicken")
                && rows.indexOf("Braised chicken") < rows.indexOf("Sides") && rows.indexOf("Sides") < rows.indexOf("Drinks"));

        tap(find(dish, "Braised chicken"));
        DialogFragment detail = dialog(menu, "menu_pop");
        // The ingredients are searched for in the dialog's own window, which lies outside the
        // activity's view tree.
        waitForText(detail.getDialog().getWindow().getDecorView(), "chicken 100g,potato 100g,soy sauce 100g");
        // An ordinary period's standard gives the detail its units and the menu its nutrition.
        assertEquals("650 kcal", text(detail.getView(), R.id.caloriesCount) + " " + text(detail.getView(), R.id.caloriesUnit));
        detail.dismiss();
        // Choosing a dish with its plus image makes the nutrition button appear.
        tap(dish.findViewById(R.id.plusImage));
        waitFor("the nutrition button", () -> menu.findViewById(R.id.nutritionButton).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSelectionOfAPeriodWithAStandardOpensItsNutrition() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        tap(waitForText(main.findViewById(R.id.viewpager), "Set lunch"));
        // Built with its own controller rather than by launch, so that the test can recreate it
        // later.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, nextStarted(main)).setup();
        MenuActivity menu = controller.get();
        View nutrition = menu.findViewById(R.id.nutritionButton);
        View soup = rowOf(waitForText(menu.findViewById(R.id.viewpager), "Egg soup"));
        // The nutrition button stays gone until a dish is chosen.
        assertEquals(View.GONE, nutrition.getVisibility());
        tap(find(soup, "Egg soup"));
        View detail = dialog(menu, "menu_pop").getView();
        assertEquals("90.00 kcal", text(detail, R.id.caloriesCount) + " " + text(detail, R.id.caloriesUnit));
        assertEquals("6.00g", text(detail, R.id.proteinCount));

        tap(soup.findViewById(R.id.plusImage));
        waitFor("the nutrition button", () -> nutrition.getVisibility() == View.VISIBLE);
        tap(nutrition);
        assertTrue(dialog(menu, "nutrition_detail").getDialog().isShowing());

        // Turned while the nutrition is open, the menu shows the same nutrition again.
        controller.recreate();
        // After recreate, the dialog is looked up in the new activity from controller.get().
        assertTrue(dialog(controller.get(), "nutrition_detail").getDialog().isShowing());
    }

    @Test
    public void aSetMenuWarnsOfTheAllergensTheUserMarkedOnly() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        // Drawer entries are matched by their string resources, so the test follows the app's
        // language.
        tap(waitForText(drawer(main), main.getString(R.string.period_menus)));
        PeriodsActivity periods = launch(nextStarted(main));
        tap(waitForText(periods.findViewById(R.id.list), "Set lunch"));
        FrenchMenuActivity setMenu = launch(nextStarted(periods));
        View list = setMenu.findViewById(R.id.list);

        // A tap on the dish image opens the detail under the tag detailDish, which is separate
        // from the select button.
        tap(rowOf(waitForText(list, "Egg soup")).findViewById(R.id.dishImage));
        View detail = dialog(setMenu, "detailDish").getView();
        assertEquals("90.00 kcal", text(detail, R.id.caloriesCount) + " " + text(detail, R.id.caloriesUnit));
        // Selecting Egg soup first shows the allergen warning under model_dialog, and confirm
        // closes it.
        tap(rowOf(waitForText(list, "Egg soup")).findViewById(R.id.selectButton));
        DialogFragment warning = dialog(setMenu, "model_dialog");
        waitForText(warning.getView(), "Contains allergens: egg");
        tap(warning.getView().findViewById(R.id.confirm));

        // Soy milk holds soy, which this user has not marked: chosen straight away.
        tap(rowOf(waitForText(list, "Soy milk")).findViewById(R.id.selectButton));
        // A tap on the float ball opens the nutrition of the dishes chosen; a drag only moves it.
        View ball = setMenu.findViewById(R.id.floatBall);
        assertEquals(View.VISIBLE, ball.getVisibility());
        int left = ball.getLeft();
        // touch drags by -100 px; the ball must follow exactly and open no nutrition dialog.
        touch(setMenu, ball, -100);
        assertEquals(left - 100, ball.getLeft());
        assertEquals(null, setMenu.getSupportFragmentManager().findFragmentByTag("nutrition_detail"));
        // A touch that moves 0 px counts as a tap.
        touch(setMenu, ball, 0);
        assertTrue(dialog(setMenu, "nutrition_detail").getDialog().isShowing());
        tap(rowOf(waitForText(list, "Peanut noodles")).findViewById(R.id.selectButton));
        waitForText(dialog(setMenu, "model_dialog").getView(), "Contains allergens: peanut");
    }

    @Test
    public void theCanteenPageListsThePeriodsAndOpensTheirMenu() {
        // A second seeded account is used for the canteen, settings and shake pages.
        CafeteriaActivity main = signIn("13800000002", "secret2");
        tap(waitForText(drawer(main), main.getString(R.string.meal_canteen)));
        MealCanteenActivity canteen = launch(nextStarted(main));
        View list = canteen.findViewById(R.id.list);
        waitForText(list, "Breakfast");
        // Here the whole row is tapped, through its own click listener or a listening parent.
        tap(rowOf(waitForText(list, "Set lunch")));
        MenuActivity menu = launch(nextStarted(canteen));
        waitForText(menu.findViewById(R.id.viewpager), "Egg soup");
    }

    @Test
    public void theSettingsListShowsItsRows() {
        CafeteriaActivity main = signIn("13800000002", "secret2");
        tap(waitForText(drawer(main), main.getString(R.string.personal_info)));
        PersonalActivity personal = launch(nextStarted(main));
        tap(waitForText(personal.findViewById(R.id.list), personal.getString(R.string.setting)));
        SettingActivity settings = launch(nextStarted(personal));
        List<String> rows = texts(settings.findViewById(R.id.settingList));
        // containsAll allows other rows and any order.
        assertTrue(rows.toString(), rows.containsAll(List.of(settings.getString(R.string.advice_feedback),
                settings.getString(R.string.modify_password), settings.getString(R.string.safe_exit))));
    }

    @Test
    public void theSideListsLastEntryOpensShake() {
        CafeteriaActivity main = signIn("13800000002", "secret2");
        List<String> entries = texts(drawer(main));
        // The last non-empty text in the side list must be the shake entry.
        assertEquals(main.getString(R.string.shock), entries.get(entries.size() - 1));
        tap(waitForText(drawer(main), main.getString(R.string.shock)));
        ShockActivity shake = launch(nextStarted(main));
        assertEquals(main.getString(R.string.shock), shake.getSupportActionBar().getTitle().toString());
    }

    /** The main screen's side list. */
    private static View drawer(CafeteriaActivity main) {
        // The drawer's second child is taken as the side list, as openRecords does.
        return ((ViewGroup) main.findViewById(R.id.drawer)).getChildAt(1);
    }

    private static View waitForText(View root, String text) {
        View[] found = new View[1];
        try {
            // On timeout, the error is replaced by one that lists every text under root, so a
            // failure shows what was there.
            waitFor(text, () -> (found[0] = find(root, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not among " + texts(root));
        }
        return found[0];
    }

    /** The non-empty texts under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only GONE text views are skipped, so INVISIBLE texts are listed, and a GONE group still
        // has its children walked.
        if (view instanceof TextView && view.getVisibility() != View.GONE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list that holds the view. */
    private static View rowOf(View view) {
        // Climbs to the direct child of a RecyclerView; outside any RecyclerView, the climb ends
        // in an exception.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A tap on the view, answered by it or the nearest of its parents that listens. */
    private static void tap(View view) {
        // Unlike the tap by text, this climb does not stop at the top of the tree, so it fails if
        // no parent listens.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
