/*
 * Registers the alarms and fires the day-5 alarm twice, first with its reminder preference off and
 * then on. It checks both the Backend's local-notification requests and the notifications on the
 * Device.
 */
package br.com.bellalio.recarga.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.CleanProcess;
import br.com.bellalio.tokenauth.util.PreferencesUtils;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theDay5AlarmRemindsOnlyWhileItsSwitchIsOn() {
        CleanProcess.reset();
        Backend backend = Backend.start();
        backend.reset();
        Device device = new Device();
        AlarmReceiver.createAlarms(RuntimeEnvironment.getApplication());

        // The switch is stored as a boolean under the prefKey_remember_5 string resource.
        PreferencesUtils.savePreference(RuntimeEnvironment.getApplication(), R.string.prefKey_remember_5, false);
        device.alarm(5);
        // With the switch off, no notification is posted and the server receives nothing.
        assertEquals(0, backend.requests("local-notification").size());
        assertTrue(device.describe(), !device.describe().contains("notification:"));

        PreferencesUtils.savePreference(RuntimeEnvironment.getApplication(), R.string.prefKey_remember_5, true);
        device.alarm(5);
        // Requests accumulate across both firings, and the first firing left 0, so a count of 1
        // means only the second firing reported.
        assertEquals(1, backend.requests("local-notification").size());
        assertTrue(device.describe(), device.describe().contains("notification: Recarga | Já recarregou este mês?"));
    }
}
