/*
 * Handles the app's own two broadcast actions, each of which starts the report service with the
 * matching TriggerAction. Every broadcast it receives, matched or not, then reschedules the app's
 * alarms. The static start method sends these broadcasts, limited to this app's package.
 */
package br.com.bellalio.recarga.imalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.receiver.AlarmReceiver;

import timber.log.Timber;

public class ImAliveInternalReceiver extends BroadcastReceiver {

    public static final String ACTION_APP_START = "br.com.bellalio.recarga.multi.ACTION_APP_START";
    public static final String ACTION_INTERNAL_NOTIFICATION = "br.com.bellalio.recarga.multi.ACTION_INTERNAL_NOTIFICATION";
    @SuppressWarnings("unused")
    private static final String TAG = ImAliveInternalReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action starts no service but still falls through to the alarm rescheduling.
        if (intent.getAction().equals(ACTION_APP_START)) {
            Timber.d("IAM_ALIVE Action: [ %s ]", ACTION_APP_START);
            ImAliveIntentService.start(context, TriggerAction.ACTION_APP_START);

        } else if (intent.getAction().equals(ACTION_INTERNAL_NOTIFICATION)) {
            Timber.d("IAM_ALIVE Action: [ %s ]", ACTION_INTERNAL_NOTIFICATION);
            ImAliveIntentService.start(context, TriggerAction.ACTION_INTERNAL_NOTIFICATION);
        }

        // Schedule another alarm
        AlarmReceiver.createAlarms(context);
    }

    /**
     * Use this method to start a ImAlive broadcast.
     */
    public static void start(Context context, TriggerAction action) {
        if (context == null) {
            throw new IllegalArgumentException("Context parameter is required!");
        }

        if (action == null) {
            throw new IllegalArgumentException("TriggerAction parameter is required!");
        }

        // The broadcast action is the trigger's getValue(), which is the string this receiver
        // matches against. setPackage keeps delivery within this app.
        Intent intent = new Intent(action.getValue());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
