package qcl.com.cafeteria;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.inject.Inject;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.task.PeriodsTask;
import qcl.com.cafeteria.ui.activity.BlankActivity;
import qcl.com.cafeteria.ui.fragment.PeriodsMap;

import roboguice.service.RoboService;

/**
 * 定时刷新餐段，有未点餐的餐段时提醒用户点餐
 */
public class CafeteriaService extends RoboService {
    @Inject
    PeriodsMap periodsMap;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new PeriodsTask(this, true, this::onPeriodsUpdated).start();
        return START_NOT_STICKY;
    }

    private void onPeriodsUpdated(boolean success, String msg, Object result) {
        periodsMap.updateMap();
        String message = periodsMap.getNotifyPeriodMessage(this);
        if (message != null && PrefConfig.isNotify()) {
            showNotification(message);
        }
        stopSelf();
    }

    /**
     * The notification opens BlankActivity, which goes on to the cafeteria screen.
     */
    private void showNotification(String message) {
        Intent intent = new Intent(this, BlankActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromService", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.icon3)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
