/*
 * Shows a notification dialog on the BaseActivity given to the constructor, titled from a string
 * resource and filled with the intent's message extra.
 */
package br.com.bellalio.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    public NotificationBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = context.getString(R.string.title_notification_detail);
        // If the extra is absent, getStringExtra yields null and that null becomes the dialog
        // message.
        String message = intent.getStringExtra("AGS_NOTIFICATION_MESSAGE");

        activity.showNotificationDialog(title, message);
    }
}
