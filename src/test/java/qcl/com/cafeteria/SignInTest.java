package qcl.com.cafeteria;

import org.junit.Test;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.ui.activity.CafeteriaActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A user starts the app and signs in with a seeded account.
 */
public class SignInTest extends AppTest {
    @Test
    public void signInReachesTheMainScreen() {
        CafeteriaActivity main = signIn("13800000001", "secret1");
        assertNotNull(main.findViewById(R.id.viewpager));
        assertTrue(PrefConfig.isAutoLogin());
    }
}
