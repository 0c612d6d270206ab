/*
 * Static helpers that read push payload fields from a notification bundle, each returning a
 * default when the bundle or the key is missing.
 */
package br.com.bellalio.recarga.util.gcm;

import android.os.Bundle;

import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.alarmnotification.AlarmNotificationUtils;

/**
 * Support notification utils class
 */
public class EasyGcmUtils {

    public static final String TEXT_NOTIFICATION_EXTRA = "alert";
    public static final String RICH_NOTIFICATION_EXTRA = "payload";

    /**
     * Returns "" when the bundle is null or the "alert" key is absent; if the key holds a
     * non-String value, Bundle.getString returns null instead.
     */
    public static String getSimpleNotificationFromBundle(Bundle data) {
        String message = "";

        if (data != null) {
            if (data.containsKey(TEXT_NOTIFICATION_EXTRA)) {
                message = data.getString(TEXT_NOTIFICATION_EXTRA);
            }
        }

        return message;
    }

    /**
     * Returns 0 when the bundle or the key is missing, or when the stored value is not an int;
     * callers use that 0 as the notification id.
     */
    public static int getExtraAlarmCode(Bundle data) {
        int notificationDayCode = 0;

        if (data != null) {
            String EXTRA_CODE_DAY = AlarmNotificationUtils.EXTRA_CODE_DAY;

            if (data.containsKey(EXTRA_CODE_DAY)) {
                notificationDayCode = data.getInt(EXTRA_CODE_DAY, 0);
            }
        }

        return notificationDayCode;
    }

    /**
     * Parses the "payload" JSON string into a NotificationBean with GsonUtils; returns null for a
     * null bundle, a missing key, or a null or empty payload.
     */
    public static NotificationBean getRichNotificationFromBundle(Bundle data) {

        NotificationBean notificationBean = null;

        if (data != null) {
            if (data.containsKey(RICH_NOTIFICATION_EXTRA)) {
                String payload = data.getString(RICH_NOTIFICATION_EXTRA);
                if (payload != null && payload.length() > 0) {
                    notificationBean = GsonUtils.fromJson(payload, NotificationBean.class);
                }
            }
        }

        return notificationBean;
    }
}
