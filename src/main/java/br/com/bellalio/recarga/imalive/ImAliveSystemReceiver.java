/*
 * Maps three system broadcasts (boot completed, power connected and connectivity change) to their
 * TriggerAction and starts the report service. Every broadcast received, matched or not, ends by
 * rescheduling the app's alarms.
 */
package br.com.bellalio.recarga.imalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import br.com.bellalio.recarga.receiver.AlarmReceiver;

import timber.log.Timber;

public class ImAliveSystemReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private static final String TAG = ImAliveSystemReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The same order of checks is kept for each action. Unmatched actions only reschedule the
        // alarms.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Timber.d("IAM_ALIVE Action: [ %s ]", Intent.ACTION_BOOT_COMPLETED);
            ImAliveIntentService.start(context, TriggerAction.ACTION_BOOT_COMPLETED);

        } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            Timber.d("IAM_ALIVE Action: [ %s ]", Intent.ACTION_POWER_CONNECTED);
            ImAliveIntentService.start(context, TriggerAction.ACTION_POWER_CONNECTED);

        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Timber.d("IAM_ALIVE Action: [ %s ]", ConnectivityManager.CONNECTIVITY_ACTION);
            ImAliveIntentService.start(context, TriggerAction.ACTION_CONNECTIVITY_CHANGE);
        }

        // Schedule another alarm
        AlarmReceiver.createAlarms(context);
    }
}
