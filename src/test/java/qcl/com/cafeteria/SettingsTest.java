/*
 * Tests the settings and account screens that a signed-in user reaches, against the test server
 * and the app's preferences. Most tests start from settings(), which signs in user 1001 and walks
 * from the main screen through the personal screen to the settings screen; the others start at the
 * splash or main screen. Tests seed or read the server store (version, feedback, logs, users) and
 * PrefConfig to see the effect of each action. The language test uses chooseLanguage to pick a
 * language and follow the sign-in screen it reopens, and english to catch any text still shown
 * from the English strings.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.EncryptionUtil;
import qcl.com.cafeteria.common.util.FileUtils;
import qcl.com.cafeteria.ui.activity.AdviseActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.FullScreenActivity;
import qcl.com.cafeteria.ui.activity.GuideActivity;
import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.activity.ModifyPasswordActivity;
import qcl.com.cafeteria.ui.activity.PersonalActivity;
import qcl.com.cafeteria.ui.activity.QRCodeActivity;
import qcl.com.cafeteria.ui.activity.SettingActivity;
import qcl.com.cafeteria.ui.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings as a user meets them: language, notifications, password, feedback, updates, log upload,
 * sign-out and the user's QR code.
 */
public class SettingsTest extends AppTest {

    @Test
    public void languageChoiceChangesTheStrings() {
        // Splash leads to the guide, whose button leads to sign-in, and sign-in's title starts out
        // in English.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = launch(nextStarted(splash));
        guide.findViewById(R.id.button).performClick();
        LoginActivity login = launch(nextStarted(guide));
        assertEquals("Log in", login.getSupportActionBar().getTitle().toString());

        // After French is chosen, the title, the links and the language menu item all come out in
        // French.
        LoginActivity french = chooseLanguage(login, "Français");
        assertEquals("Connexion", french.getSupportActionBar().getTitle().toString());
        assertNotNull(find(french, "Inscription"));
        assertNotNull(find(french, "Mot de passe oublié ?"));
        RoboMenu menu = new RoboMenu(french);
        french.onCreateOptionsMenu(menu);
        assertEquals("Langue", menu.findItem(R.id.action_language).getTitle().toString());

        LoginActivity again = chooseLanguage(french, "简体中文");
        assertEquals("登录", again.getSupportActionBar().getTitle().toString());
        assertNotNull(find(again, "注册"));
        // Choosing simplified Chinese stores zh_CN in the preferences and leaves no English string
        // on the reopened screen.
        assertEquals("zh_CN", PrefConfig.getLanguage());
        assertNull(english(again));

        // The choice must carry past sign-in: the main screen with its drawer open, and the two
        // screens opened from its rows, are each checked for English strings.
        CafeteriaActivity main = signIn(again, "13800000001", "secret1");
        shadowOf(main).clickMenuItem(android.R.id.home);
        waitFor("the balance shown", () -> find(main, "100.00") != null);
        assertNull(english(main));
        tap(main, "个人信息");
        assertNull(english(launch(nextStarted(main))));
        tap(main, "我的余额");
        assertNull(english(launch(nextStarted(main))));
    }

    /** Picks the language in the sign-in screen's menu and returns the sign-in screen it reopens. */
    private static LoginActivity chooseLanguage(LoginActivity login, String language) {
        // The options menu is built by hand on a RoboMenu, and its language item is selected to
        // open the language popup.
        RoboMenu menu = new RoboMenu(login);
        login.onCreateOptionsMenu(menu);
        login.onOptionsItemSelected(menu.findItem(R.id.action_language));
        tap(dialog(login, "language").getView(), language);
        // The screen started from the old sign-in screen starts another one, and that second
        // screen is launched as the new sign-in screen.
        LoginActivity next = launch(nextStarted(launch(nextStarted(login))));
        // An earlier sign-in screen, finished but not destroyed here, reopens one too.
        shadowOf(next).clearNextStartedActivities();
        return next;
    }

    /** The first text or hint shown on the screen that is one of the app's English strings, or null. */
    private static String english(Activity activity) {
        // The current configuration is copied with the English locale, so each app string is read
        // in English whatever the screen's language.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(Locale.ENGLISH);
        Resources resources = activity.createConfigurationContext(config).getResources();
        Set<String> strings = new HashSet<>();
        // Every R.string field is read by reflection. The fields are static ints, so getInt takes
        // null.
        for (Field field : R.string.class.getFields()) {
            try {
                strings.add(resources.getString(field.getInt(null)));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Only strings with a Latin letter are kept, so digits and punctuation that look the same
        // in every language are not taken as English.
        strings.removeIf(s -> !s.matches("(?s).*[A-Za-z].*"));
        // A TextView matches when its text or its hint equals one of the kept strings.
        // String.valueOf turns a null hint into the text "null".
        View shown = search(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && (strings.contains(((TextView) v).getText().toString()) || strings.contains(String.valueOf(((TextView) v).getHint()))));
        // Text and hint are joined with " / " so a failure message shows which view matched.
        return shown == null ? null : ((TextView) shown).getText() + " / " + ((TextView) shown).getHint();
    }

    @Test
    public void notificationSwitchTurnsNotificationsOff() {
        SettingActivity settings = settings();
        // Notifications start on, and one click on the switch stores them as off.
        assertTrue(PrefConfig.isNotify());
        settings.findViewById(R.id.switcher).performClick();
        assertFalse(PrefConfig.isNotify());
    }

    @Test
    public void changedPasswordSignsInAfterSignOutAndTheOldOneDoesNot() {
        SettingActivity settings = settings();
        tap(settings, settings.getString(R.string.modify_password));
        ModifyPasswordActivity modify = launch(nextStarted(settings));
        // The server stores the password encrypted, so the check compares against EncryptionUtil's
        // output for the new password.
        type(modify, R.id.oldPassword, "secret1");
        type(modify, R.id.newPassword, "secret9");
        modify.findViewById(R.id.commitButton).performClick();
        waitFor("the password changed", modify::isFinishing);
        assertEquals(EncryptionUtil.encryptPassword("secret9"), user(1001).get("password").getAsString());

        // Safe exit turns off auto-login, finishes the open screens and starts the sign-in screen.
        tap(settings, settings.getString(R.string.safe_exit));
        assertFalse(PrefConfig.isAutoLogin());
        waitFor("the open screens closed", settings::isFinishing);
        LoginActivity login = launch(nextStarted(settings));

        // The old password brings a toast and starts nothing. The new one goes on to
        // FullScreenActivity.
        logIn(login, "13800000001", "secret1");
        waitFor("the refusal shown", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        logIn(login, "13800000001", "secret9");
        assertEquals(FullScreenActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefusedAndKeepsThePassword() {
        SettingActivity settings = settings();
        tap(settings, settings.getString(R.string.modify_password));
        ModifyPasswordActivity modify = launch(nextStarted(settings));
        type(modify, R.id.oldPassword, "wrong11");
        type(modify, R.id.newPassword, "secret9");
        modify.findViewById(R.id.commitButton).performClick();
        // The edit screen finishes even on a wrong old password, while the stored hash and the
        // saved password stay those of secret1.
        waitFor("the refusal shown", modify::isFinishing);
        assertEquals(EncryptionUtil.encryptPassword("secret1"), user(1001).get("password").getAsString());
        assertEquals("secret1", PrefConfig.getPassword("13800000001"));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        SettingActivity settings = settings();
        tap(settings, settings.getString(R.string.advice_feedback));
        AdviseActivity advise = launch(nextStarted(settings));
        View commit = advise.findViewById(R.id.commitButton);
        // Commit is disabled on opening and enabled once advice and phone are typed. The stored
        // content joins them with " : ".
        assertFalse(commit.isEnabled());

        type(advise, R.id.adviceText, "More soup please");
        type(advise, R.id.phoneText, "13900000000");
        assertTrue(commit.isEnabled());
        commit.performClick();
        waitFor("the feedback stored", () -> server.store.list("feedback").size() == 1);
        JsonObject stored = server.store.list("feedback").get(0).getAsJsonObject();
        assertEquals("More soup please : 13900000000", stored.get("content").getAsString());
        assertEquals(1001, stored.get("userId").getAsLong());
    }

    @Test
    public void newerVersionOpensTheUpdateAndDownloadsIt() throws Exception {
        // Seeding version 9.9 in the store makes the update check show the update popup with 9.9,
        // and a plain update can be cancelled by touching outside it.
        server.store.seed.getAsJsonObject("version").addProperty("version", "9.9");
        SettingActivity settings = settings();
        tap(settings, settings.getString(R.string.version_update));
        DialogFragment update = dialog(settings, "update_dialog");
        assertEquals("9.9", ((TextView) update.getView().findViewById(R.id.version)).getText().toString());
        assertTrue(shadowOf(update.getDialog()).isCancelableOnTouchOutside());

        // Confirming downloads the file and starts a view intent on it, and the file holds the
        // body served for version 9.9.
        update.getView().findViewById(R.id.confirm).performClick();
        Intent install = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("canteen app 9.9", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        server.store.seed.getAsJsonObject("version").addProperty("version", "9.9");
        server.store.seed.getAsJsonObject("version").addProperty("forceUpdate", true);
        SettingActivity settings = settings();
        tap(settings, settings.getString(R.string.version_update));
        DialogFragment update = dialog(settings, "update_dialog");
        // A back press, down then up, must leave a forced update popup showing and not cancelable
        // from outside, with its cancel button offering to exit the app.
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.getDialog().isShowing());
        assertFalse(shadowOf(update.getDialog()).isCancelableOnTouchOutside());
        assertEquals(settings.getString(R.string.exit_app),
                ((TextView) update.getView().findViewById(R.id.cancel)).getText().toString());
    }

    @Test
    public void crashLogIsUploadedAtSignIn() throws Exception {
        // A crash log is written under the app's log folder before sign-in. Sign-in must upload
        // its content to the store and then delete the file.
        File log = new File(FileUtils.getFilePath("log/2026-12-01-crash"));
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        signIn("13800000001", "secret1");
        waitFor("the log uploaded", () -> server.store.list("logs").size() == 1);
        assertTrue(server.store.list("logs").get(0).getAsJsonObject().get("content").getAsString().contains("boom"));
        waitFor("the uploaded log removed", () -> !log.exists());
    }

    @Test
    public void qrCodeIsDrawnAndChangesWhenReloaded() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        tap(main, main.getString(R.string.my_qr_code));
        ActivityController<QRCodeActivity> qr;
        ImageView image;
        // Building and measuring the screen happen while the store's lock is held, which holds
        // back the server's reply. The drawable is only waited for after the lock is released.
        synchronized (server.store) { // the code arrives once the screen is laid out
            qr = Robolectric.buildActivity(QRCodeActivity.class, nextStarted(main)).setup();
            image = (ImageView) qr.get().findViewById(R.id.qrCodeImage);
            waitFor("the code's place laid out", () -> image.getMeasuredHeight() > 0);
        }
        waitFor("the code drawn", () -> image.getDrawable() != null);
        Object first = image.getDrawable();
        // Each load issues a new code: qrIssued counts 1 after the first load and 2 after pause
        // and resume, and the drawable changes with the error area not shown.
        assertEquals(1, user(1001).get("qrIssued").getAsInt());

        qr.pause().resume();
        waitFor("the code reloaded", () -> image.getDrawable() != first);
        assertEquals(2, user(1001).get("qrIssued").getAsInt());
        assertNotEquals(View.VISIBLE, qr.get().findViewById(R.id.errorArea).getVisibility());
    }

    @Test
    public void qrCodeArrivingBeforeTheScreenIsLaidOutIsStillDrawn() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        tap(main, main.getString(R.string.my_qr_code));
        // Not yet shown in a window, so the code's place has no size when the code arrives.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, nextStarted(main)).create().start().resume().get();
        // The drawable must still appear, with the error area hidden, even though the view had no
        // size when the code came.
        ImageView image = (ImageView) qr.findViewById(R.id.qrCodeImage);
        waitFor("the code drawn", () -> image.getDrawable() != null);
        assertNotEquals(View.VISIBLE, qr.findViewById(R.id.errorArea).getVisibility());
    }

    // --- helpers ---

    /** From sign-in through the side list and the profile screen to the settings. */
    private SettingActivity settings() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        tap(main, main.getString(R.string.personal_info));
        PersonalActivity personal = launch(nextStarted(main));
        tap(personal, personal.getString(R.string.setting));
        return launch(nextStarted(personal));
    }

    /**
     * Looks up a user's stored row by userId, such as 1001 for the user that settings() signs in.
     */
    private JsonObject user(long userId) {
        return server.store.find("users", "userId", userId);
    }
}
