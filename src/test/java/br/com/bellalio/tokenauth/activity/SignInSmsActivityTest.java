package br.com.bellalio.tokenauth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.HashMap;

import br.com.bellalio.tokenauth.util.TokenAuthConf;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class SignInSmsActivityTest {

    private Device mDevice;

    @Before
    public void startSignIn() {
        Backend.start().reset();
        mDevice = new Device();
        TokenAuthConf.setConf(Backend.CHALLENGE_URL, "5511987654321", new HashMap<String, String>(), "Recarga Multi", true);
        mDevice.start(SignInSmsActivity.class.getName());
    }

    @Test
    public void storesTheCodeOfTheSmsReceived() {
        // The SMS goes to the number without its 55 country prefix, as the backend records it.
        mDevice.sms("11987654321");

        // A null top means the sign-in screen finished and nothing else was opened.
        assertNull(mDevice.top());
        assertEquals(expectedAuthorization(), authorization());
    }

    @Test
    public void storesTheCodeTypedAfterTheCountdown() {
        mDevice.advance(30000);
        mDevice.type("fragSignInCode_editCode", code());
        mDevice.click("Confirmar");

        assertNull(mDevice.top());
        assertEquals(expectedAuthorization(), authorization());
    }

    @Test
    public void askingAgainTooSoonShowsTheWait() {
        // A second start right after the one in startSignIn is the too-soon request.
        mDevice.start(SignInSmsActivity.class.getName());

        String message = ((TextView) mDevice.dialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.matches("Aguarde \\d+ segundos para solicitar um novo código."));
        mDevice.click("OK");
        assertTrue(mDevice.top() instanceof SignInCodeActivity);
    }

    private static String code() {
        String sms = Backend.get().lastSms("11987654321");
        // The code is the SMS's last word: a text ending "... 123456" gives "123456".
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private static String expectedAuthorization() {
        // With code 123456 the encoded part is "5511987654321:123456".
        return "SMS " + Base64.getEncoder().encodeToString(("5511987654321:" + code()).getBytes());
    }

    private static String authorization() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("X-MIP-Authorization", null);
    }
}
