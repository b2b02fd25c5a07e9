/*
 * Creates alert dialogs and builders that use THEME_HOLO_LIGHT on API level 14 and above, and the
 * default theme below that. The private constructors make the two create methods the only way to
 * get instances.
 */
package qcl.com.cafeteria.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class LightAlertDialog extends AlertDialog
{
    public static class Builder extends AlertDialog.Builder
    {
        public static LightAlertDialog.Builder create(Context context)
        {
            // The same version test appears in both create methods; a change to the threshold or
            // theme has to be made in both.
            if (Build.VERSION.SDK_INT >= 14)
            {
                return new Builder(context, THEME_HOLO_LIGHT);
            }
            else
            {
                return new Builder(context);
            }
        }

        /**
         * Private, so Builder instances come only from Builder.create.
         */
        private Builder(Context context)
        {
            super(context);
        }

        private Builder(Context context, int theme)
        {
            super(context, theme);
        }
    }

    public static AlertDialog create(Context context)
    {
        if (Build.VERSION.SDK_INT >= 14)
        {
            return new LightAlertDialog(context, THEME_HOLO_LIGHT);
        }
        else
        {
            return new LightAlertDialog(context);
        }
    }

    /**
     * Private, so dialogs come only from LightAlertDialog.create.
     */
    private LightAlertDialog(Context context, int theme)
    {
        super(context, theme);
    }

    private LightAlertDialog(Context context)
    {
        super(context);
    }
}
