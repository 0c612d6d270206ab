/*
 * Lists the events that can trigger a report, each paired with the broadcast action string that
 * carries it. getValue() gives the action for the internal broadcast, while name() is the action
 * passed to the report service.
 */
package br.com.bellalio.recarga.imalive;

import android.content.Intent;
import android.net.ConnectivityManager;

public enum TriggerAction {
    ACTION_BOOT_COMPLETED(Intent.ACTION_BOOT_COMPLETED),
    ACTION_POWER_CONNECTED(Intent.ACTION_POWER_CONNECTED),
    ACTION_CONNECTIVITY_CHANGE(ConnectivityManager.CONNECTIVITY_ACTION),
    ACTION_APP_START(ImAliveInternalReceiver.ACTION_APP_START),
    ACTION_INTERNAL_NOTIFICATION(ImAliveInternalReceiver.ACTION_INTERNAL_NOTIFICATION);

    /**
     * The broadcast action string, set once by the constructor.
     */
    private String value;

    TriggerAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
