package br.com.bellalio.recarga.util.gcm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.bellalio.recarga.CleanProcess;
import br.com.bellalio.recarga.receiver.AlarmReceiver;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class EasyGcmMessagingServiceTest {

    @Test
    public void aPushIsANotificationOrADialogOverAVisibleScreen() {
        CleanProcess.reset();
        Backend.start().reset();
        Device device = new Device();
        // The alarms must be set here, or device.alarm(5) finds none for day 5 and throws.
        AlarmReceiver.createAlarms(RuntimeEnvironment.getApplication());

        device.push("Recarga em dobro hoje");
        assertTrue(device.describe(), device.describe().contains("notification: Recarga | Recarga em dobro hoje"));

        device.notification("open");
        device.alarm(5);
        // over the screen, and not taken for the reminder in the tray
        device.push("Outra oferta");
        assertTrue(device.describe(), device.describe().contains("-- dialog --\n  Mensagem\n  Outra oferta"));
    }
}
