/*
 * Drives the profile screens against the test server. Each test signs in, walks from the main
 * screen to the personal screen and its sub-screens, acts as a user would, then checks both what
 * is shown and what the server's store holds. The private helpers chain these steps: openPersonal
 * moves from the main screen to the personal screen, edit opens one field's edit screen and types
 * into it, and save submits it and waits for that screen to finish. avatar reads the photo view's
 * controller as text so a picked file's path can be found in it, and inputs with collect gather
 * every EditText under a view.
 */
package qcl.com.cafeteria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.dao.DeliveryAddressManager;
import qcl.com.cafeteria.ui.activity.AddressSelectActivity;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;
import qcl.com.cafeteria.ui.activity.PersonalActivity;
import qcl.com.cafeteria.ui.activity.PersonalInfoActivity;
import qcl.com.cafeteria.ui.activity.PersonalInfoEditActivity;
import qcl.com.cafeteria.ui.fragment.popup.BalanceFragment;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user looks after the profile: personal info, photo and delivery address.
 */
@Config(qualifiers = "h1500dp")
public class ProfileTest extends ProfileScreens {

    /**
     * Height and weight are each saved through their own edit screen, and user 1001 in the store
     * must then hold 180 and 80.
     */
    @Test
    public void editsHeightAndWeightAndSeesThemAgain() {
        PersonalActivity personal = openPersonal(signIn("13800000001", "secret1"));
        tap(personal, str(R.string.my_personal_info));
        PersonalInfoActivity info = launch(nextStarted(personal));
        save(edit(info, R.string.height, R.id.height_text, "180"));
        save(edit(info, R.string.weight, R.id.weight_text, "80"));
        assertEquals(180, user(1001).get("height").getAsInt());
        assertEquals(80, user(1001).get("weight").getAsInt());

        // A second info screen is launched so the check reads the values loaded anew, each
        // followed by its unit string, as in 180 followed by the cm string.
        tap(personal, str(R.string.my_personal_info));
        PersonalInfoActivity again = launch(nextStarted(personal));
        String shown = texts(root(again));
        assertTrue(shown, shown.contains("180" + str(R.string.cm)) && shown.contains("80" + str(R.string.kg)));
    }

    @Test
    public void anEmptyHeightIsRefused() {
        PersonalActivity personal = openPersonal(signIn("13800000001", "secret1"));
        tap(personal, str(R.string.my_personal_info));
        PersonalInfoEditActivity edit = edit(launch(nextStarted(personal)), R.string.height, R.id.height_text, "");
        // Saving an empty height must show the prompt toast, keep the edit screen open and leave
        // the stored height at its seeded 175.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitForToast(str(R.string.please_input_info));
        assertFalse(edit.isFinishing());
        assertEquals(175, user(1001).get("height").getAsInt());
    }

    @Test
    public void theAccountRowShowsTheBalanceAndThePullFailureWhenTheFetchFails() {
        PersonalActivity personal = openPersonal(signIn("13800000001", "secret1"));
        tap(personal, str(R.string.default_account));
        BalanceFragment shown = dialog(personal, "balance");
        assertEquals("100.00", text(shown.getView(), R.id.totalText));
        assertEquals("0.00", text(shown.getView(), R.id.blockedBalanceText));
        shown.dismiss();

        // With the server stopped, the second tap builds a new balance popup. Waiting for an
        // instance other than the dismissed one keeps the old popup's totals from being read, and
        // the new popup's total row carries the pull-failure string.
        server.stop();
        tap(personal, str(R.string.default_account));
        waitFor("a new popup", () -> dialog(personal, "balance") != shown);
        assertEquals(str(R.string.pull_failed), text(dialog(personal, "balance").getView(), R.id.totalText));
    }

    @Test
    public void aPickedPhotoBecomesTheAvatarHereAndOnTheMainScreen() throws IOException {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        PersonalActivity personal = openPersonal(main);
        // Two clicks reach the picker: the avatar on the personal screen opens the photo popup,
        // and that popup's own photo view starts a pick intent for a result.
        personal.findViewById(R.id.photo).performClick();
        dialog(personal, "photo").getView().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A three-byte file is written into the cache directory so that the returned Uri points at
        // a real file, and its path is what both avatar controllers are expected to mention.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the avatar on the profile", () -> avatar(personal).contains(picture.getPath()));
        // The main screen is resumed by hand because it stays behind the personal screen, and the
        // check expects it to show the new avatar once resumed.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("the avatar on the main screen", () -> avatar(main).contains(picture.getPath()));
    }

    @Test
    public void picksADeliveryAddressThroughTheLevels() {
        CafeteriaActivity main = signIn("13800001070", "secret7");
        // The address manager comes from the RoboGuice injector, so the test can read the saved
        // address list loaded at sign-in and the temporary address that the select screen fills
        // in.
        DeliveryAddressManager manager = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(DeliveryAddressManager.class);
        waitFor("the saved addresses loaded at start", () -> manager.getAddressList().size() == 1);
        AddressSelectActivity address = launch(new Intent(main, AddressSelectActivity.class));
        // A saved address is shown as one row whose parts run together. Tapping it must finish the
        // screen.
        tap(address, "Building BFloor 1 Room 12");
        assertTrue(address.isFinishing());

        AddressSelectActivity levels = launch(new Intent(main, AddressSelectActivity.class));
        tap(levels, str(R.string.insert_address));
        tap(levels, "Building B");
        // Building B's levels must replace the building list: Floor 1 is present and Floor 2
        // absent, while Floor 2 is later found under Building A.
        waitFor("Building B's floors", () -> find(root(levels), "Floor 1") != null && find(root(levels), "Floor 2") == null);
        // Back returns to the building level, so Building A can be tapped on the same screen.
        levels.onBackPressed();
        tap(levels, "Building A");
        tap(levels, "Floor 2");
        List<EditText> inputs = new ArrayList<>();
        // One shared list is filled by the wait, so the later steps type into the inputs it found:
        // index 0 is the detail and index 1 the phone.
        waitFor("the detail and phone inputs", () -> inputs(root(levels), inputs).size() == 2);
        // Committing while both inputs are still empty must show the detail-address tip and keep
        // the screen open.
        tap(levels, str(R.string.commit));
        waitForToast(str(R.string.input_detail_address_tips));
        assertFalse(levels.isFinishing());

        inputs.get(0).setText("Room-5");
        inputs.get(1).setText("13900000005");
        tap(levels, str(R.string.commit));
        assertTrue(levels.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(levels).getResultCode());
        // The stored address joins detail, building and floor with '|', as in Room-5|Building
        // A|Floor 2.
        assertEquals("Room-5|Building A|Floor 2", manager.getTmpAddress().address);
        assertEquals("13900000005", manager.getTmpAddress().phone);
    }

    private static PersonalActivity openPersonal(CafeteriaActivity main) {
        tap(main, str(R.string.personal_info));
        return launch(nextStarted(main));
    }

    /** Opens the edit screen from the row labelled label and types the value. */
    private static PersonalInfoEditActivity edit(PersonalInfoActivity info, int label, int field, String value) {
        tap(info, str(label));
        PersonalInfoEditActivity edit = launch(nextStarted(info));
        ((EditText) edit.findViewById(field)).setText(value);
        return edit;
    }

    private static void save(PersonalInfoEditActivity edit) {
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor("the edit saved", edit::isFinishing);
    }

    /**
     * The controller's string form is searched for the file path. String.valueOf gives the text
     * "null" while no controller is set, so the wait keeps polling instead of throwing.
     */
    private static String avatar(Activity activity) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) activity.findViewById(R.id.photo)).getController());
    }

    /**
     * The list is cleared first so that each retry of a wait starts over instead of adding the
     * same inputs again.
     */
    private static List<EditText> inputs(View root, List<EditText> into) {
        into.clear();
        collect(root, into);
        return into;
    }

    /**
     * Depth-first walk: it adds v when it is an EditText and then visits any children, so inputs
     * come back in layout order.
     */
    private static void collect(View v, List<EditText> into) {
        if (v instanceof EditText) {
            into.add((EditText) v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            collect(((android.view.ViewGroup) v).getChildAt(i), into);
        }
    }
}
