/*
 * Opens the login screen through the implicit action "canteen.login" after closing the app's
 * activities, in a new cleared task so Back cannot return to earlier screens.
 */
package qcl.com.cafeteria.common;

import android.content.Context;
import android.content.Intent;

import qcl.com.cafeteria.CafeteriaApplication;

public class StartTo {
    public static void goToLogin(Context context) {
        Intent intent = new Intent("canteen.login");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CafeteriaApplication.getInstance().exitActivities();
        context.startActivity(intent);
    }
}
