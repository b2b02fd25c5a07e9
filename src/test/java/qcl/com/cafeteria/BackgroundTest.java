/*
 * Drives the app's headless parts against the canteen server each test starts. A push broadcast
 * must be stored in the notices and shown as a system notification only while notifications are
 * on. The reminder service, run to its end by runService, is checked for how many reminders it
 * posts and which periods it names. A boot broadcast must reschedule the polling alarm, and a
 * banner tap must open a web page. The reminder tests seed the server's period list before signing
 * in, and the shadow notification manager is cleared between runs so each count covers one run.
 */
package qcl.com.cafeteria;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.dao.NotificationsManager;
import qcl.com.cafeteria.ui.activity.BlankActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.WebviewActivity;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What runs without a screen: push messages, the meal reminder service and its starters, and the
 * banner links.
 */
public class BackgroundTest extends AppTest {
    /**
     * One minute in milliseconds; period() takes its offsets in it and turns them back into whole
     * minutes.
     */
    private static final long MINUTE = 60000;

    @Test
    public void pushIsStoredAndNotifiedOnlyWhenNotificationsAreOn() {
        signIn("13800000001", "secret1");
        // Pushes are sent only once the app has written its push registration to the server's
        // record of user 1001.
        waitFor("the push installation registered", () -> user().has("pushRegisterInfo"));

        push("Canteen", "New dishes today");
        waitFor("the system notification", () -> notifications().size() == 1);
        // The notice store keeps the pushed text as its latest entry, separately from the system
        // notification.
        assertEquals("New dishes today", notices().getLatest().content);
        // The notification's tap intent is read back from its PendingIntent.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(BlankActivity.class.getName(), open.getComponent().getClassName());

        // Cleared so the count below covers only the second push.
        manager().cancelAll();
        PrefConfig.setNotify(false);
        // The test waits for isNotify to show the change before it pushes.
        waitFor("notifications off", () -> !PrefConfig.isNotify());
        push("Canteen", "Closed on Friday");
        waitFor("the notice stored", () -> "Closed on Friday".equals(notices().getLatest().content));
        // With notifications off, the notice is still stored but nothing is posted.
        assertEquals(0, notifications().size());
    }

    @Test
    public void reminderIsPostedOncePerRunAtMostTwiceAndItsTapOpensTheMainScreen() {
        // Breakfast's alert is five minutes from now and its order stop an hour from now.
        seedPeriods(period(61, "Breakfast", 5 * MINUTE, 60 * MINUTE));
        signIn("13800000001", "secret1");
        // Same seed every time: runs 0 and 1 must each post one reminder, and run 2 must post
        // none.
        for (int run = 0; run < 3; run++) {
            manager().cancelAll();
            runService();
            assertEquals(run < 2 ? 1 : 0, notifications().size());
        }
        manager().cancelAll();
        // A new period id (62) gets a reminder of its own even after Breakfast's two are used up.
        seedPeriods(period(62, "Lunch", 5 * MINUTE, 60 * MINUTE));
        runService();
        Notification reminder = notifications().get(0);
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Lunch"));

        // Tapped a second later, once the periods map's sampled rebuild (500 ms) after the run is over.
        long later = System.currentTimeMillis() + 1000;
        // Waits on the wall clock while waitFor keeps idling the main looper every 20 ms.
        waitFor("a second", () -> System.currentTimeMillis() > later);
        BlankActivity blank = launch(shadowOf(reminder.contentIntent).getSavedIntent());
        // The BlankActivity built from the reminder's saved intent forwards to the main screen.
        assertEquals(CafeteriaActivity.class.getName(), nextStarted(blank).getComponent().getClassName());
    }

    @Test
    public void reminderNamesOnlyOpenUnorderedPeriodsWhoseAlertIsNear() {
        seedPeriods(period(61, "Breakfast", 5 * MINUTE, 60 * MINUTE),   // ordered
                period(62, "Lunch", 60 * MINUTE, 120 * MINUTE),         // alert still far
                period(63, "Dinner", -30 * MINUTE, -5 * MINUTE),        // orders closed
                period(64, "Supper", -1 * MINUTE, 60 * MINUTE));
        // An order for user 1001 with status NEW_CREATED is put straight into the server's store
        // before sign-in.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 6101);
        order.addProperty("userId", 1001);
        order.addProperty("periodPlanId", 6101);
        order.addProperty("orderStatus", "NEW_CREATED");
        server.store.list("orders").add(order);
        signIn("13800000001", "secret1");

        PrefConfig.setNotify(false);
        waitFor("notifications off", () -> !PrefConfig.isNotify());
        // With notifications off, a run posts nothing even though Supper fits.
        runService();
        assertEquals(0, notifications().size());

        PrefConfig.setNotify(true);
        waitFor("notifications on", PrefConfig::isNotify);
        runService();
        String text = notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The reminder text is the assertion message, so a failure shows what it named.
        assertTrue(text, text.contains("Supper"));
        for (String closed : new String[]{"Breakfast", "Lunch", "Dinner"}) {
            assertTrue(text, !text.contains(closed));
        }
    }

    @Test
    public void bootWithAutoSignInStartsThePolling() {
        signIn("13800000001", "secret1");
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Sign-in itself has scheduled an alarm, and its PendingIntent targets CafeteriaService.
        PendingIntent polling = shadowOf(alarms).getScheduledAlarms().get(0).operation;
        assertEquals(CafeteriaService.class.getName(), shadowOf(polling).getSavedIntent().getComponent().getClassName());
        // Cancelled so that any alarm counted after the boot broadcast can only come from handling
        // that broadcast.
        alarms.cancel(polling);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor("the polling scheduled", () -> shadowOf(alarms).getScheduledAlarms().size() == 1);
        // 12 * 3600 * 1000 = 43,200,000 ms, twelve hours between polls.
        assertEquals(12 * 3600 * 1000L, shadowOf(alarms).getScheduledAlarms().get(0).interval);
    }

    @Test
    public void bannerTapOpensItsPage() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        View[] banner = {null};
        // The banner is an R.id.image view that carries a click listener, so image views without a
        // listener are passed over.
        waitFor("the banner", () -> (banner[0] = search(main.getWindow().getDecorView(), v -> v.getId() == R.id.image && v.hasOnClickListeners())) != null);
        banner[0].performClick();
        Intent page = nextStarted(main);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", page.getStringExtra("url"));
    }

    // --- helpers ---

    private JsonObject user() {
        // User 1001's record in the server's store, where the first test looks for
        // pushRegisterInfo.
        return server.store.find("users", "userId", 1001);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> notifications() {
        // Robolectric's shadow records each posted notification until cancelAll clears them, so
        // this list counts what was posted since the last clear.
        return shadowOf(manager()).getAllNotifications();
    }

    private static NotificationsManager notices() {
        // The app's notice store, taken from its RoboGuice injector.
        return RoboGuice.getInjector(context()).getInstance(NotificationsManager.class);
    }

    /**
     * Sends the broadcast the app's push receiver listens for, with the payload as a JSON string
     * in the data extra; title and alert are pasted in without escaping, so they must hold no
     * double quotes or backslashes.
     */
    private static void push(String title, String alert) {
        Intent intent = new Intent("com.qizhi.canteen.action");
        intent.putExtra("com.avos.avoscloud.Data",
                "{\"type\":\"notification\",\"title\":\"" + title + "\",\"alert\":\"" + alert + "\"}");
        context().sendBroadcast(intent);
    }

    /** Runs the reminder service once, to its end. */
    private static void runService() {
        // Creates the service, delivers one start command (flags 0, start id 1), and waits until
        // it stops itself, which marks the end of its run.
        ServiceController<CafeteriaService> service = Robolectric.buildService(CafeteriaService.class).create().startCommand(0, 1);
        waitFor("the service run", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    private void seedPeriods(JsonObject... periods) {
        // Empties the stored list from the front and refills it, so the store keeps the same list
        // object.
        JsonArray list = server.store.list("periods");
        while (list.size() > 0) {
            list.remove(0);
        }
        for (JsonObject p : periods) {
            list.add(p);
        }
    }

    /**
     * A period of tomorrow at 07:30 whose alert and order stop are the given times from now.
     */
    private JsonObject period(int id, String name, long alertFromNow, long stopFromNow) {
        long start = server.store.today + 24 * 60 * MINUTE + (7 * 60 + 30) * MINUTE;
        long now = System.currentTimeMillis();
        // Copies the store's first period through a JSON round trip, so edits here leave the
        // stored one intact; the list must not be empty, which holds because the arguments are
        // built before seedPeriods clears it.
        JsonObject p = new JsonParser().parse(server.store.list("periods").get(0).toString()).getAsJsonObject();
        p.addProperty("periodPlanId", id);
        p.addProperty("periodNameId", id);
        p.addProperty("periodName", name);
        p.add("days", new JsonArray());
        // days becomes the single entry 1.
        p.getAsJsonArray("days").add(new JsonPrimitive(1));
        // Minutes before start, rounded down: start is today + 1440 + 450 minutes, so at 10:00
        // today start - now is 1290 minutes, an alert 5 minutes ahead gives 1285, and a stop 60
        // minutes ahead gives 1230.
        p.addProperty("alertMinutes", (start - now - alertFromNow) / MINUTE);
        p.addProperty("stopOrderMinutes", (start - now - stopFromNow) / MINUTE);
        return p;
    }
}
