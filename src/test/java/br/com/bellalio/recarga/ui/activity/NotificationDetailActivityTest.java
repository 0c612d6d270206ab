/*
 * Fires the day-1 and day-27 reminder alarms, opens the first notification and dismisses the
 * second. It checks the detail screen and the device/callback request that each action sends.
 */
package br.com.bellalio.recarga.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.bellalio.recarga.receiver.AlarmReceiver;
import br.com.bellalio.recarga.CleanProcess;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest {

    @Test
    public void anOpenedReminderIsShownAndReadADismissedOneDismissed() {
        CleanProcess.reset();
        Backend backend = Backend.start();
        backend.reset();
        Device device = new Device();
        AlarmReceiver.createAlarms(RuntimeEnvironment.getApplication());

        device.alarm(1);
        device.notification("open");
        assertTrue(device.describe(), device.describe().startsWith("== NotificationDetailActivity\n  Mensagem\n  Recarga\n  Começou o mês!"));
        // Opening the notification is expected to send the first callback, marked as read and as
        // coming from the device.
        Backend.Request read = backend.requests("device/callback").get(0);
        assertEquals("READ", read.headers.get("action"));
        assertEquals("DEVICE", read.headers.get("notification-from"));

        device.alarm(27);
        device.notification("dismiss");
        // Callbacks accumulate, so the dismissal is the second request and it carries DISMISS.
        assertEquals(2, backend.requests("device/callback").size());
        assertEquals("DISMISS", backend.requests("device/callback").get(1).headers.get("action"));
    }
}
