/*
 * Launches the app with and without a stored number, and once with the phone-state permission
 * denied, then checks which screen ends up on top. Preferences are cleared and the Backend is
 * reset before each test.
 */
package br.com.bellalio.recarga.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        Preferences.clear();
        Backend.start().reset();
    }

    @Test
    public void storedNumberGoesToHomeAndNoneToLogin() {
        Device device = new Device();
        assertTrue(device.launch() instanceof LoginActivity);
        // Even on the way to login, the launch leaves the configuration cached.
        assertNotNull(ConfigurationCache.getInstance().get());

        Preferences.putString("PREFERENCE_MSISDN", "11987654321");
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization("11987654321"));
        // With a number and token stored, launch lands on home and caches that customer's home
        // data.
        assertTrue(device.launch() instanceof HomeActivity);
        assertEquals("11987654321", HomeCache.getInstance().get().getCustomer().getMsisdn());
    }

    @Test
    public void deniedPermissionShowsRetryWhichRestartsTheChain() {
        // The permission given to Device starts out denied, so launch stops on LaunchActivity with
        // its retry row shown.
        Device device = new Device(Manifest.permission.READ_PHONE_STATE);
        assertTrue(device.launch() instanceof LaunchActivity);
        assertTrue(device.find("linearlayout_retry").isShown());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, retry runs the launch chain again. With no number
        // stored, it ends on login.
        device.click("linearlayout_retry");
        assertTrue(device.top() instanceof LoginActivity);
    }
}
