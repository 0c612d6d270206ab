/*
 * Robolectric tests of the SMS login screen. Each test starts from cleared preferences, a reset
 * Backend and a LoginSmsActivity opened for 11987654321 with the Backend's challenge URL. The
 * tests check that the code sent by SMS leads to home with the number stored and the authorization
 * turned into a token. They also check that a network failure leaves no dialog showing, and that
 * going back clears the stored number and returns to login.
 */
package br.com.bellalio.recarga.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.List;

import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LoginSmsActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginSmsFragmentTest {

    private Device mDevice;

    @Before
    public void setUp() {
        // Preferences and the Backend are reached through static calls and outlive a single test,
        // so both are emptied first; otherwise a number or token left by an earlier test could
        // change where the screen goes.
        Preferences.clear();
        Backend.start().reset();
        mDevice = new Device();
        LoginSmsActivity.start(RuntimeEnvironment.getApplication(), "11987654321", Backend.CHALLENGE_URL);
        mDevice.settle();
    }

    @Test
    public void codeFromTheSmsBecomesTheAuthorization() {
        // The SMS text is read from the Backend before it is delivered to the device; the code the
        // test expects is whatever follows its first colon, trimmed.
        String sms = Backend.get().lastSms("11987654321");
        mDevice.sms("11987654321");

        assertTrue(mDevice.top() instanceof HomeActivity);
        assertEquals("11987654321", Preferences.getString("PREFERENCE_MSISDN", ""));
        String code = sms.substring(sms.indexOf(':') + 1).trim();
        // Home is asked with the SMS authorization, and its answer's token replaces it.
        List<Backend.Request> home = Backend.get().requests("private/11987654321/home");
        // For a code 1234 the expected header is "SMS " followed by the Base64 of
        // "5511987654321:1234". Only the first recorded home request is compared.
        assertEquals("SMS " + Base64.getEncoder().encodeToString(("5511987654321:" + code).getBytes()),
                home.get(0).headers.get("x-mip-authorization"));
        assertTrue(Preferences.getString("PREFERENCE_HEADER_AUTHORIZATION", "").startsWith("TOKEN "));
    }

    @Test
    public void aNetworkFailureClosesTheProgressDialog() {
        // Restarting the screen with a challenge URL on localhost port 1, where nothing is
        // expected to listen, makes the request end in a network error instead of an answer.
        LoginSmsActivity.start(RuntimeEnvironment.getApplication(), "11987654321", "http://localhost:1/v1/security/create");
        mDevice.settle();
        mDevice.click("OK");

        // Every dialog shown during the test, a progress dialog included, must be closed by the
        // time the failure has been handled.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void backClearsTheStoredDataAndRelaunches() {
        // The number is stored only after setUp, so the test can see the back button remove it.
        Preferences.putString("PREFERENCE_MSISDN", "11987654321");
        mDevice.click("button_back");

        assertTrue(mDevice.top() instanceof LoginActivity);
        assertNull(Preferences.getString("PREFERENCE_MSISDN", null));
    }
}
