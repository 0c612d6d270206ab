/*
 * Starts MainActivity on a Device, advances it by 30000 ms and checks that the countdown spinner's
 * progress has reached that same 30000.
 */
package br.com.bellalio.android.spinnercountdown;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void spinnerReachesItsMaximumAtTheEndOfTheCountdown() {
        Device device = new Device();
        SpinnerProgress spinner = (SpinnerProgress) device.start(MainActivity.class.getName()).findViewById(R.id.spinnerCountdown1);

        // The advance and the progress the assertion expects are the same number, 30000.
        device.advance(30000);

        assertEquals(30000, spinner.getProgress());
    }
}
