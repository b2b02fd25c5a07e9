package qcl.com.cafeteria;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import qcl.com.cafeteria.ui.activity.GuideActivity;
import qcl.com.cafeteria.ui.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The launcher's start: the splash screen shows the version and, on the very first start, leads to
 * the guide.
 */
public class StartTest extends AppTest {
    @Test
    public void firstStartShowsTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(((TextView) splash.findViewById(R.id.versionText)).getText().toString().isEmpty());

        Intent next = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
