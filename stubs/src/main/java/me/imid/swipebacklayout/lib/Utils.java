/*
 * Stand-in for the swipebacklayout library, which no registry here serves. Making the window
 * translucent only changes how the screen looks behind a sliding page, which the stand-in does
 * not draw, so it does nothing.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
    }
}
