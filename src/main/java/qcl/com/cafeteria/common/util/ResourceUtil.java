/*
 * Resolves string and color resource ids through CafeteriaApplication.getInstance(), so callers
 * need no Context of their own.
 */
package qcl.com.cafeteria.common.util;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import qcl.com.cafeteria.CafeteriaApplication;

public class ResourceUtil {
    public static String getString(@StringRes int id){
        return CafeteriaApplication.getInstance().getString(id);
    }

    public static int getColor(@ColorRes int id){
        return CafeteriaApplication.getInstance().getResources().getColor(id);
    }
}
