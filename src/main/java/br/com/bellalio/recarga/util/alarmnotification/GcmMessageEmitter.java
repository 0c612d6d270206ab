/*
 * Turns a fired alarm into a notification by feeding a push-like bundle to EasyGcmListener, as if
 * a message had arrived. A Builder collects the fired code, the reminder's own request code and
 * its resource ids. emit does nothing unless the two codes match and the user's reminder
 * preference for that day is on; the preference defaults to true when unset.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.content.Context;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;
import br.com.bellalio.tokenauth.util.PreferencesUtils;

public class GcmMessageEmitter {

    /**
     * Builder fields left unset stay 0 or null. context must be set whenever the codes can match,
     * since emit reads strings through it.
     */
    private Context context;
    private int code;
    private int requestCode;
    private int preferenceKeyRemember;
    private int notificationMessage;
    private int notificationTitle;
    private String from;

    private GcmMessageEmitter(Builder builder) {
        this.context = builder.context;
        this.code = builder.code;
        this.requestCode = builder.requestCode;
        this.preferenceKeyRemember = builder.preferenceKeyRemember;
        this.notificationMessage = builder.notificationMessage;
        this.notificationTitle = builder.notificationTitle;
        this.from = builder.from;
    }

    public void emit() {
        if (this.code == this.requestCode) {

            if (PreferencesUtils.getBooleanPreference(context, this.preferenceKeyRemember, true)) {

                Bundle bundle = new Bundle();
                String defaultTitle = context.getString(R.string.recargaMulti_notification_title);
                String messageFormat = context.getString(this.notificationMessage);
                // The message resource is a format string, and the title string is passed as its
                // argument.
                bundle.putString("alert", String.format(messageFormat, defaultTitle));
                // Each reminder day gets its own notification id.
                bundle.putInt(AlarmNotificationUtils.EXTRA_CODE_DAY, this.requestCode);

                // Dispatched to the listener's singleton with the source "local".
                EasyGcmListener.getInstance().onMessage("local", bundle);
            }

        }
    }


    /**
     * Each fluent setter returns the same Builder; build copies the values without checks.
     */
    public static final class Builder {
        private Context context;
        private int code;
        private int requestCode;
        private int preferenceKeyRemember;
        private int notificationMessage;
        private int notificationTitle;
        private String from;

        public Builder() {
        }

        public Builder context(Context val) {
            this.context = val;
            return this;
        }

        public Builder code(int val) {
            this.code = val;
            return this;
        }

        public Builder requestCode(int val) {
            this.requestCode = val;
            return this;
        }

        public Builder preferenceKeyRemember(int val) {
            this.preferenceKeyRemember = val;
            return this;
        }

        public Builder notificationMessage(int val) {
            this.notificationMessage = val;
            return this;
        }

        public Builder notificationTitle(int val) {
            this.notificationTitle = val;
            return this;
        }

        public Builder from(String val) {
            this.from = val;
            return this;
        }

        public GcmMessageEmitter build() {
            return new GcmMessageEmitter(this);
        }
    }
}
