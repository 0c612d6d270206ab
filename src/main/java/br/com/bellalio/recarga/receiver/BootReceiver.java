/*
 * Reacts to boot, charger connection and connectivity changes by starting ImAliveIntentService
 * with the matching TriggerAction, then recreates the reminder alarms. The alarm step sits outside
 * the if chain, so it runs for every broadcast this receiver gets, including actions that no
 * branch matches.
 */
package br.com.bellalio.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.imalive.ImAliveIntentService;
import br.com.bellalio.recarga.imalive.TriggerAction;

import timber.log.Timber;

/**
 * Receiver que dispara o ImAlive no boot, ao conectar o carregador ou ao mudar a conectividade, e recria os alarmes
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as literal strings, and only these three start the service, each
        // with its own TriggerAction.
        String action = intent.getAction();

        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            Timber.d("IAM_ALIVE Action: [ android.intent.action.BOOT_COMPLETED ]");

            ImAliveIntentService.start(context, TriggerAction.ACTION_BOOT_COMPLETED);

        } else if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            Timber.d("IAM_ALIVE Action: [ android.intent.action.ACTION_POWER_CONNECTED ]");

            ImAliveIntentService.start(context, TriggerAction.ACTION_POWER_CONNECTED);

        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            Timber.d("IAM_ALIVE Action: [ android.net.conn.CONNECTIVITY_CHANGE ]");

            ImAliveIntentService.start(context, TriggerAction.ACTION_CONNECTIVITY_CHANGE);
        }

        AlarmReceiver.createAlarms(context);
    }
}
