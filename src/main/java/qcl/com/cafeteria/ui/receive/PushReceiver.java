/*
 * Turns push broadcasts that carry a JSON payload into app notifications. onReceive injects its
 * members by hand and parses the payload from the intent extras. For messages of type
 * notification, it stores the title and alert in NotificationsManager. If the notify preference is
 * on, it also posts a system notification through showNotification and build. Any parsing or
 * lookup failure is logged, and the message is dropped.
 */
package qcl.com.cafeteria.ui.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.inject.Inject;

import org.json.JSONObject;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.NotificationsManager;
import qcl.com.cafeteria.ui.activity.BlankActivity;

import roboguice.RoboGuice;

public class PushReceiver extends BroadcastReceiver {

    @Inject
    NotificationsManager notificationsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A plain BroadcastReceiver gets no automatic injection, so notificationsManager stays
        // null until this call fills it.
        RoboGuice.getOrCreateBaseApplicationInjector((CafeteriaApplication) context.getApplicationContext()).injectMembers(this);

        if (intent.getAction().equals("com.qizhi.canteen.action")) {
            try {
                // Missing extras, a missing key, invalid JSON, or a missing type, title or alert
                // field all throw and land in the catch below.
                JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));

                Logger.i("PushReceiver", "receive data, " + jsonObject);

                if ("notification".equals(jsonObject.getString("type"))) {
                    // The message is stored whether or not the notify preference allows a system
                    // notification.
                    notificationsManager.push(new NotificationsManager.Notification(jsonObject.getString("title"), jsonObject.getString("alert")));

                    if (PrefConfig.isNotify()) {
                        showNotification(jsonObject.getString("title"), jsonObject.getString("alert"));
                    }
                }
            } catch (Exception e) {
                Logger.w("PushService", "error: " + e);
            }
        }
    }

    private void showNotification(String title, String message) {
        Intent intent = new Intent();
        intent.setClassName(CafeteriaApplication.getInstance().getPackageName(), BlankActivity.class.getName());
        // Tapping the notification opens BlankActivity, and every notification uses request code
        // 0.
        PendingIntent perintent = PendingIntent.getActivity(CafeteriaApplication.getInstance(), 0, intent, 0x08000000);

        NotificationManager mnotificationManager = (NotificationManager) CafeteriaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is always 0, each new notification replaces the one shown before instead
        // of stacking.
        mnotificationManager.notify(0, build(title, message, perintent));
    }

    /**
     * setAutoCancel removes the notification when it is tapped, and DEFAULT_ALL uses the default
     * sound, vibration and lights.
     */
    public Notification build(String title, String message, PendingIntent perintent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CafeteriaApplication.getInstance());
        builder.setContentTitle(title)
                .setContentText(message)
                .setContentIntent(perintent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.icon3);

        Notification notification = builder.build();
        return notification;
    }
}
