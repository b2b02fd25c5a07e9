package qcl.com.cafeteria.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 收集版本和设备信息
 */
public class InfoCollector {

    /** versionName of the installed app, "" if it cannot be read */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Version and device lines that head a crash report, one "key=value" per line.
     */
    public static String getInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("versionName=").append(getVersionName(context)).append("\n");
        sb.append("sdkInt=").append(getSdkInt()).append("\n");
        sb.append("release=").append(Build.VERSION.RELEASE).append("\n");
        sb.append("brand=").append(Build.BRAND).append("\n");
        sb.append("model=").append(Build.MODEL).append("\n");
        return sb.toString();
    }
}
