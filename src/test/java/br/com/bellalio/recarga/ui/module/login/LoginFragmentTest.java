/*
 * Robolectric tests of the phone-number login screen, each starting from cleared preferences and a
 * reset Backend. They check that a valid typed number is validated with the Backend and leads to
 * the SMS screen with the challenge URL, and that short or blocked numbers stay on login. They
 * also check that a fragment removed during its configuration request makes no home request, and
 * how the number field follows the device's SIMs while open and after closing.
 */
package br.com.bellalio.recarga.ui.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.SubscriptionManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.ui.activity.LoginSmsActivity;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private Device mDevice;

    @Before
    public void setUp() {
        Preferences.clear();
        Backend.start().reset();
        mDevice = new Device();
    }

    private void login(String msisdn) {
        // Starts from the app's launch screen rather than LoginActivity; the tests using this
        // helper assert that login ends up on top.
        mDevice.launch();
        mDevice.type("phone_number_view", msisdn);
        mDevice.click("button_submit");
    }

    @Test
    public void typedNumberIsValidatedThenChallengedBySms() {
        LoginActivity.startInstance(mApplication);
        mDevice.settle();
        mDevice.type("phone_number_view", "11987654321");
        mDevice.click("button_submit");

        assertEquals(1, Backend.get().requests("11987654321/access/validate").size());
        // Validation must also leave a configuration in the cache.
        assertNotNull(ConfigurationCache.getInstance().get());
        assertTrue(mDevice.top() instanceof LoginSmsActivity);
        // The challenge URL the Backend answered is passed to the SMS screen as its
        // ARGS_REQUEST_AUTH_URL extra.
        assertEquals(Backend.CHALLENGE_URL, mDevice.top().getIntent().getStringExtra("ARGS_REQUEST_AUTH_URL"));
    }

    @Test
    public void invalidNumberCannotBeSubmitted() {
        // Ten digits, one fewer than in 11987654321, so submitting must not reach access/validate.
        login("1198765432");

        assertTrue(mDevice.top() instanceof LoginActivity);
        assertTrue(Backend.get().requests("access/validate").isEmpty());
    }

    @Test
    public void blockedAreaShowsItsDialog() {
        // Area code 99 must be refused with the dialog while the login screen stays.
        login("99987654321");

        assertTrue(mDevice.top() instanceof LoginActivity);
        assertTrue(mDevice.describe().contains("não está disponível para este DDD"));
    }

    @Test
    public void closingDuringTheConfigurationRequestDropsItsAnswer() throws InterruptedException {
        // The cached configuration is deleted, so the flow has to request it from the Backend.
        ConfigurationCache.getInstance().delete();
        LoginActivity.startInstance(mApplication);
        mDevice.settle();
        mDevice.type("phone_number_view", "11987654321");
        LoginActivity activity = (LoginActivity) mDevice.top();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Called directly, so the flow starts without a permission prompt.
        fragment.onPermissionGranted();
        // Alternates idling the main looper with 10 ms sleeps until the Backend has recorded a
        // configuration request. The loop has no bound, so a flow that never asks hangs the test.
        while (Backend.get().requests("configuration").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The fragment is removed at once with commitNow after the request was made; whatever
        // answer follows must lead to no /home request.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        mDevice.settle();

        assertTrue(Backend.get().requests("/home").isEmpty());
    }

    @Test
    public void secondSimIsChosenByTappingIt() {
        // Two active SIMs with +55 numbers are set before the screen opens, so it can offer both.
        shadowOf(mApplication.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+5511987654321").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setNumber("+5521912345678").buildSubscriptionInfo()));
        LoginActivity.startInstance(mApplication);
        mDevice.settle();
        mDevice.click("phone_sim_view_2");

        LoginFragment fragment = (LoginFragment) ((LoginActivity) mDevice.top()).getSupportFragmentManager().getFragments().get(0);
        // Tapping the second SIM fills the field with its number without the +55, here
        // 21912345678.
        assertEquals("21912345678", fragment.phoneNumberView.getMsisdnUnmasked());
    }

    @Test
    public void aClosedLoginScreenNoLongerFollowsTheSims() {
        LoginActivity.startInstance(mApplication);
        mDevice.settle();
        LoginActivity activity = (LoginActivity) mDevice.top();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        activity.finish();
        mDevice.settle();

        // The SIM list changes only after the screen has finished; the field staying empty shows
        // the fragment no longer reacts.
        shadowOf(activity.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("+5511987654321").buildSubscriptionInfo()));

        assertEquals("", fragment.phoneNumberView.getMsisdnUnmasked());
    }
}
