/*
 * Drives the account screens end to end under Robolectric against the test server: employee
 * activation with phone binding, QR-code registration, refusals for bad input, and the help popups
 * and terms page. Each flow clicks views as a user would and follows each started activity with
 * nextStarted and launch. Results are read from toasts, from the stored PrefConfig user info and
 * from the next started activity. Toasts are read through the app's custom toast layout.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Scanner;

import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.CaptureActivityAnyOrientation;
import qcl.com.cafeteria.ui.activity.ConfirmActivity;
import qcl.com.cafeteria.ui.activity.LoginActivity;
import qcl.com.cafeteria.ui.activity.QrRegisterActivity;
import qcl.com.cafeteria.ui.activity.RegisterActivity;
import qcl.com.cafeteria.ui.activity.WebviewActivity;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user gets an account: a seeded employee activates it and binds a phone, or anyone
 * registers with a company's QR code; then they are signed in.
 */
public class AccountTest extends AppTest {
    /**
     * An asset url; assertTermsOpen checks both that the web view loaded it and that the asset
     * file named by its last segment holds the terms text.
     */
    private static final String TERMS_URL = "file:///android_asset/CONTRACTUS_zh_CN.html";

    @Test
    public void employeeActivatesBindsAndIsSignedIn() {
        // Goes login, register, confirm, using company code QCL020 and initial password init2001.
        ConfirmActivity confirm = activate(openLogin(), "E201");
        // Company and name come back from the server for employee E201.
        assertEquals("New Works", text(confirm, R.id.companyText));
        assertEquals("Zhang San", text(confirm, R.id.nameText));
        type(confirm, R.id.phoneText, "13900000001");
        type(confirm, R.id.pwdText, "newpass1");
        type(confirm, R.id.rePwdText, "newpass1");
        clickWhenEnabled(confirm, R.id.confirmButton);
        // The activity started after confirming is the loading screen, which must then start the
        // main screen.
        assertSignedIn(launch(nextStarted(confirm)), "13900000001");
        assertEquals(2001, userInfo().userId);
    }

    @Test
    public void unknownEmployeeAndUnfitPasswordsAreRefused() {
        LoginActivity login = openLogin();
        RegisterActivity register = launch(nextStarted(clickText(login, R.string.register_title)));
        fillActivation(register, "E999");
        waitFor("the refusal", () -> "Activation failed: No such employee".equals(toast()));
        // The refused activation starts no confirm screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        ConfirmActivity confirm = activate(login, "E201");
        type(confirm, R.id.phoneText, "13900000001");
        type(confirm, R.id.pwdText, "newpass1");
        type(confirm, R.id.rePwdText, "newpass1");
        // All three fields filled enables confirm; clearing only the password disables it again.
        waitFor("button enabled", () -> confirm.findViewById(R.id.confirmButton).isEnabled());
        type(confirm, R.id.pwdText, "");
        assertFalse(confirm.findViewById(R.id.confirmButton).isEnabled());
        type(confirm, R.id.pwdText, "newpass1");
        // Mismatched passwords still enable the button; the refusal comes on click.
        type(confirm, R.id.rePwdText, "newpass2");
        clickWhenEnabled(confirm, R.id.confirmButton);
        assertEquals(confirm.getString(R.string.password_not_fit), toast());
        // Concatenating the fields checks that both were cleared at once.
        assertEquals("", text(confirm, R.id.pwdText) + text(confirm, R.id.rePwdText));
        assertFalse(confirm.findViewById(R.id.confirmButton).isEnabled());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void scannedCompanyCodeRegistersANewUser() throws Exception {
        // The code is a company link on the test server; its last segment is company 20, which
        // stored user info must show after sign-in.
        QrRegisterActivity qr = launch(nextStarted(scan(openLogin(), server.url() + "v2/qr/c/20")));
        assertEquals("New Works", text(qr, R.id.companyText));
        assertTermsOpen(qr);
        fillQrRegister(qr, "13900000002");
        assertSignedIn(launch(nextStarted(qr)), "13900000002");
        assertEquals(20, userInfo().companyId);
    }

    @Test
    public void invalidCodeClosedCompanyAndTakenPhoneAreRefused() {
        LoginActivity login = openLogin();
        // A url off the test server gives the invalid-code toast, and company 2 gives the
        // closed-company toast; neither opens a screen.
        scan(login, "http://example/something");
        waitFor("the invalid-code toast", () -> "二维码内容不正确".equals(toast()));
        scan(login, server.url() + "v2/qr/c/2");
        waitFor("the closed-company toast", () -> "当前公司未开放注册".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // 13800000001 is a phone number the server already holds, unlike the numbers used above.
        QrRegisterActivity qr = launch(nextStarted(scan(login, server.url() + "v2/qr/c/20")));
        fillQrRegister(qr, "13800000001");
        waitFor("the refusal", () -> "Registration failed: Phone number already in use".equals(toast()));
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void helpTextsShowAndCloseAndTermsOpen() throws Exception {
        LoginActivity login = openLogin();
        // Each help link opens a popup under its own fragment tag.
        assertHelpShownAndClosed(clickText(login, R.string.act_forgot_password), "pwd_tip", R.string.password_help);
        assertHelpShownAndClosed(clickText(login, R.string.act_cannot_login), "cannot_login", R.string.cannot_login_help);
        RegisterActivity register = launch(nextStarted(clickText(login, R.string.register_title)));
        ((ViewGroup) register.findViewById(R.id.companyText).getParent()).getChildAt(1).performClick();
        assertHelpShownAndClosed(register, "company_tip", R.string.company_id_tips);
        assertTermsOpen(register);
    }

    private static ConfirmActivity activate(LoginActivity login, String employeeNo) {
        RegisterActivity register = launch(nextStarted(clickText(login, R.string.register_title)));
        fillActivation(register, employeeNo);
        return launch(nextStarted(register));
    }

    private static void fillActivation(RegisterActivity register, String employeeNo) {
        type(register, R.id.companyText, "QCL020");
        type(register, R.id.employeeIDText, employeeNo);
        type(register, R.id.initPasswordText, "init2001");
        clickWhenEnabled(register, R.id.registerButton);
    }

    private static void fillQrRegister(QrRegisterActivity qr, String phone) {
        type(qr, R.id.nameText, "Wang Wu");
        type(qr, R.id.phoneText, phone);
        type(qr, R.id.passwordText, "wangwu1");
        clickWhenEnabled(qr, R.id.registerButton);
    }

    /** Taps "scan to register" and hands the scanner's result back as the scanner does. */
    private static LoginActivity scan(LoginActivity login, String contents) {
        // The scan link must start the scanner activity; its result is then handed back by hand.
        Intent scanner = nextStarted(clickText(login, R.string.act_qr_register));
        assertEquals(CaptureActivityAnyOrientation.class.getName(), scanner.getComponent().getClassName());
        // receiveResult delivers the result to the login screen as if the scanner activity had
        // finished with it.
        shadowOf(login).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        return login;
    }

    /** From the loading screen the app goes on to the main screen, signed in as that user. */
    private static void assertSignedIn(Activity loading, String phone) {
        assertEquals(CafeteriaActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
        // A non-empty token shows the sign-in was stored.
        assertFalse(PrefConfig.getToken().isEmpty());
        assertEquals(phone, userInfo().phoneNumber);
    }

    private static void assertHelpShownAndClosed(FragmentActivity activity, String tag, int text) {
        waitFor("the help text", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Looked up again after waitFor, so the fragment is known to exist.
        Fragment help = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(activity.getString(text), text(help.getView(), R.id.contentText));
        help.getView().findViewById(R.id.confirm).performClick();
        // isAdded turns false once confirm dismisses the popup.
        waitFor("the help text closed", () -> !help.isAdded());
    }

    /** Taps the terms link: the web page opens with the terms' title and url, a page the app holds. */
    private static void assertTermsOpen(Activity activity) throws Exception {
        TextView terms = activity.findViewById(R.id.termsText);
        Spanned text = (Spanned) terms.getText();
        // The link is a span inside the text, not a view, so its first ClickableSpan is invoked
        // directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        WebviewActivity web = launch(nextStarted(activity));
        assertEquals(activity.getString(R.string.terms_and_privacy), web.getSupportActionBar().getTitle());
        assertEquals(TERMS_URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The asset is opened by the url's last path segment, the file name.
        Scanner page = new Scanner(web.getAssets().open(Uri.parse(TERMS_URL).getLastPathSegment()), "UTF-8");
        // The \A delimiter makes the whole page one token.
        assertTrue(page.useDelimiter("\\A").next().contains("本页为食堂的使用条款。"));
    }

    private static ApiUserInfo userInfo() {
        // Stored user info is read from the PrefConfig the app's RoboGuice injector provides.
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PrefConfig.class).getUserInfo();
    }

    private static void clickWhenEnabled(Activity activity, int id) {
        waitFor("button enabled", () -> activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    /** Clicks the view that shows exactly the given text, as the user taps it. */
    private static <T extends Activity> T clickText(T activity, int textRes) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text containing the string, ignoring case, so the loop below
        // keeps only an exact match.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textRes), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(activity.getString(textRes))) {
                v.performClick();
                return activity;
            }
        }
        // No exact match fails the test at once instead of clicking a partial match.
        throw new AssertionError("no view shows " + activity.getString(textRes));
    }

    /** The latest toast as "title" or "title: detail". */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null before any toast, so the waitFor checks that compare against toast() stay false.
        if (t == null) {
            return null;
        }
        TextView content = t.getView().findViewById(R.id.content);
        // The content view may be missing from the layout; then only the title is returned.
        return text(t.getView(), R.id.title) + (content == null ? "" : ": " + content.getText());
    }
}
