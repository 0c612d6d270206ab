/*
 * Broadcasts boot completed twice and checks that activation and device registration each reach
 * the Backend only once.
 */
package br.com.bellalio.recarga.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.bellalio.recarga.CleanProcess;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void aBootActivatesTheDeviceOnceADay() {
        CleanProcess.reset();
        Backend backend = Backend.start();
        backend.reset();
        Device device = new Device();

        device.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, backend.requests("activation").size());
        assertEquals(1, backend.requests("device/register").size());

        // A second boot right after the first must not repeat either request, so both counts stay
        // at 1.
        device.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, backend.requests("activation").size());
        assertEquals(1, backend.requests("device/register").size());
    }
}
