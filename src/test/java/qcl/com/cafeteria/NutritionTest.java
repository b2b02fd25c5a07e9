/*
 * Drives user 1070's daily nutrition screen end to end. openToday signs in, opens the screen from
 * the side list and waits for today's intake. Each test then edits the plan or the burned calories
 * through the "modify" popup, pages between days, or picks a date range for statistics. It checks
 * the texts shown and the user record that user(1070) returns, which is how a value is shown to
 * have been kept rather than only displayed.
 */
package qcl.com.cafeteria;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.DailyNutritionActivity;
import qcl.com.cafeteria.ui.activity.NutritionStaticsActivity;
import qcl.com.cafeteria.ui.activity.SelectDateActivity;
import qcl.com.cafeteria.ui.fragment.popup.EditTextFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A user follows the nutrition of the meals ordered (seeded orders of user 1070: today a lunch of
 * 1110 kcal and a breakfast of 120, yesterday a dinner of 650 and a cancelled lunch, tomorrow a
 * lunch of 380).
 */
@Config(qualifiers = "h1500dp")
public class NutritionTest extends ProfileScreens {

    @Test
    public void seesTodaysIntakeAndSetsPlanAndBurnedCalories() {
        DailyNutritionActivity day = openToday();
        String shown = texts(root(day));
        // Each meal card's label, "Calories" and count come out of texts() on consecutive lines,
        // so each pair must appear in exactly that order.
        assertTrue(shown, shown.contains("Lunch\nCalories\n1110") && shown.contains("Breakfast\nCalories\n120"));

        // edit opens the popup, sets the text and confirms, but the count updates only after the
        // reply, hence the wait on the next line.
        edit(day, R.id.modifyBudget, "1800");
        waitFor("the new plan", () -> text(day, R.id.caloriesBudgetCount).equals("1800"));
        edit(day, R.id.modifyConsumption, "300");
        waitFor("the burned calories", () -> text(day, R.id.caloriesConsumptionCount).equals("300"));
        // Available is the plan minus intake plus burned: 1800 - (1110 + 120) + 300 = 870.
        assertEquals("870", text(day, R.id.caloriesAvailableCount));

        // Paging to tomorrow and back makes today load again, so the 1230 and the kept plan and
        // burned figures below prove they came back from the server rather than from the views.
        day.findViewById(R.id.right_button).performClick();
        waitFor("tomorrow", () -> text(day, R.id.caloriesIntakeCount).equals("380"));
        day.findViewById(R.id.left_button).performClick();
        waitFor("today again, from the server", () -> text(day, R.id.caloriesIntakeCount).equals("1230"));
        assertEquals("1800", text(day, R.id.caloriesBudgetCount));
        assertEquals("300", text(day, R.id.caloriesConsumptionCount));
        assertEquals(1800, user(1070).get("caloriePlan").getAsInt());
    }

    @Test
    public void goesFromYesterdayToTomorrowAndNoFurther() {
        DailyNutritionActivity day = openToday();
        View left = day.findViewById(R.id.left_button);
        View right = day.findViewById(R.id.right_button);

        left.performClick();
        // Yesterday's intake is only the 650 dinner, so a cancelled order must not be counted.
        waitFor("yesterday's dinner without the cancelled lunch", () -> text(day, R.id.caloriesIntakeCount).equals("650"));
        assertEquals(str(R.string.yesterday_full), text(day, R.id.title));
        // Yesterday is the earliest day the screen reaches, so its left button is disabled there
        // while right stays usable.
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());

        right.performClick();
        // Two clicks from yesterday reach today and then tomorrow, the latest day, where right
        // turns disabled.
        right.performClick();
        waitFor("tomorrow", () -> text(day, R.id.caloriesIntakeCount).equals("380"));
        assertEquals(str(R.string.tomorrow_full), text(day, R.id.title));
        assertTrue(left.isEnabled());
        assertFalse(right.isEnabled());
    }

    @Test
    public void statisticsNeedBothDatesThenAverageTheDaysEaten() {
        DailyNutritionActivity day = openToday();
        // The plan is read off the screen, so the expected percentage below follows whatever plan
        // the user record holds.
        int plan = Integer.parseInt(text(day, R.id.caloriesBudgetCount));
        tap(day, str(R.string.act_choose_dates));
        SelectDateActivity select = launch(nextStarted(day));
        View commit = select.findViewById(R.id.button);
        // The commit button stays disabled until both a start and an end date have been confirmed.
        assertFalse(commit.isEnabled());

        tap(select, str(R.string.act_start_date));
        // Confirming the picker unchanged accepts the date it opens on; the dialogs are found by
        // the tags "startDate" and "endDate".
        dialog(select, "startDate").getView().findViewById(R.id.confirm).performClick();
        assertFalse(commit.isEnabled());
        tap(select, str(R.string.act_end_date));
        dialog(select, "endDate").getView().findViewById(R.id.confirm).performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();

        Intent next = nextStarted(select);
        // The range spans exactly three days in milliseconds (259,200,000), from three days ago to
        // today.
        assertEquals(3 * 24 * 3600 * 1000L, next.getLongExtra("endDate", 0) - next.getLongExtra("startDate", 0));
        NutritionStaticsActivity statics = launch(next);
        // three days ago to today: today 1230 and yesterday 650 eaten, 940 a day against 90% of the plan
        long lower = Math.round(plan * 0.9);
        // For example, a plan of 2000 gives lower = 1800 and (1800 - 940) * 100 / 1800 = 47.7,
        // which the int cast truncates to 47, so "less than normal 47%" is expected.
        String expected = str(R.string.less_than_normal) + (int) ((lower - 940) * 100.0 / lower) + "%";
        waitFor("the calorie average", () -> texts(root(statics)).contains(expected));
    }

    @Test
    public void aPlanThatIsNoNumberOrThatTheServerRefusesIsNotTaken() {
        DailyNutritionActivity day = openToday();
        String plan = text(day, R.id.caloriesBudgetCount);

        // A value that is not a number is turned away before sending, with the data-error toast.
        edit(day, R.id.modifyBudget, "lots");
        waitForToast(str(R.string.modify_failed_data_err));
        // "0" parses as a number, so it is sent, and the server's refusal shows the general
        // failure toast instead.
        edit(day, R.id.modifyBudget, "0");
        waitForToast(str(R.string.modify_failed));
        assertEquals(plan, text(day, R.id.caloriesBudgetCount));
        // Neither refusal may leave a caloriePlan on the user record or change the shown plan.
        assertFalse(user(1070).has("caloriePlan"));
    }

    /** From sign-in through the side list's daily nutrition entry, until today's intake shows. */
    private DailyNutritionActivity openToday() {
        // The phone number and password of user 1070.
        CafeteriaActivity main = signIn("13800001070", "secret7");
        tap(main, str(R.string.daily_nutrition));
        DailyNutritionActivity day = launch(nextStarted(main));
        // 1230 is lunch 1110 plus breakfast 120. Waiting for it ensures today's orders have loaded
        // before a test reads or changes anything.
        waitFor("today's intake", () -> text(day, R.id.caloriesIntakeCount).equals("1230"));
        return day;
    }

    /**
     * Clicks one of the screen's modify buttons, fills the EditTextFragment it shows under the tag
     * "modify" and confirms. The text is set at once rather than typed.
     */
    private static void edit(DailyNutritionActivity day, int button, String value) {
        day.findViewById(button).performClick();
        EditTextFragment dialog = dialog(day, "modify");
        ((EditText) dialog.getView().findViewById(R.id.contentText)).setText(value);
        // Confirming is what sends the value; callers then wait for the shown count or a toast.
        dialog.getView().findViewById(R.id.confirm).performClick();
    }
}
