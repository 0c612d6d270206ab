package br.com.bellalio.recarga.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

/**
 * Helpers around the system notification service.
 */
public class NotificationManagerUtil {

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Whether a notification with this id is in the status bar; always false below API 23, which
     * cannot list them.
     */
    public static boolean notificationIsVisible(NotificationManager notificationManager, int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Matches on id alone, so a notification with that id under any tag counts.
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                if (notification.getId() == notificationId) {
                    return true;
                }
            }
        }
        return false;
    }

}
