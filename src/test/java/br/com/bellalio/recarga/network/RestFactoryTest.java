/*
 * Sends a balance request through RestFactory's customer service to the Backend and checks what
 * reaches the server and which RestCallback method receives the answer. Each test seeds headers
 * through Preferences and then calls getBalance. getBalance enqueues the call and idles the main
 * looper until one of the three callbacks fires. The answer is kept in mSuccess or mError, and the
 * recorded Backend requests show the headers that were sent.
 */
package br.com.bellalio.recarga.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.ui.module.versionblocked.VersionBlockedActivity;
import br.com.bellalio.recarga.util.Preferences;
import retrofit2.Call;
import retrofit2.Response;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestFactoryTest {

    private static final String MSISDN = "11987654321";

    /**
     * These are set by the callbacks in getBalance. JUnit makes a new instance for each test, so
     * both start out null.
     */
    private Response<Balance> mSuccess;
    private Response<Balance> mError;

    @Before
    public void setUp() {
        // Runs before each test, so every test talks to a Backend that has just been reset.
        Backend.start().reset();
    }

    @Test
    public void aRequestCarriesTheHeadersAndItsAnswerReachesOnSuccess() {
        String authorization = Backend.get().authorization(MSISDN);
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", authorization);
        Preferences.putString(RestHeader.J_SESSION_ID, "JSESSIONID=abc");

        getBalance();

        // The headers are read from the last request to the balance path.
        assertNotNull(mSuccess.body().getAmount());
        Backend.Request request = last(Backend.get().requests(MSISDN + "/customer/balance"));
        assertEquals(authorization, request.headers.get("x-mip-authorization"));
        assertEquals("JSESSIONID=abc", request.headers.get("jsessionid"));
        assertEquals("application/json", request.headers.get("accept"));
        assertEquals("4.0.5", request.headers.get("x-mip-app-version"));
    }

    @Test
    public void aDeviceModelWithAccentsStillReachesTheServer() {
        // The model name has non-ASCII characters. For example, 'ª', 'ç' and 'ã' each arrive as
        // '?', so 'geração' becomes 'gera??o', and the request still succeeds.
        ShadowBuild.setModel("Moto G (5ª geração)");
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization(MSISDN));

        getBalance();

        assertNotNull(mSuccess);
        String deviceInfos = last(Backend.get().requests(MSISDN + "/customer/balance")).headers.get("x-mip-device-infos");
        assertTrue(deviceInfos.contains("-mcare-MODEL:Moto G (5? gera??o) "));
    }

    @Test
    public void withoutAuthorizationNoHeaderGoesAndTheRefusalReachesOnError() {
        // An empty authorization must leave the header off entirely rather than send it empty. The
        // server answers 401, which arrives through onError.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");

        getBalance();

        assertEquals(401, mError.code());
        assertFalse(last(Backend.get().requests("/customer/balance")).headers.containsKey("x-mip-authorization"));
    }

    @Test
    public void aBlockedVersionOpensTheVersionBlockedScreen() {
        // Raising the server's minimum version to 1000 is expected to block this build. The call
        // must start VersionBlockedActivity, which shows a non-empty title, and must never reach
        // onSuccess.
        Backend.get().setMinVersionCode(1000);

        getBalance();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VersionBlockedActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VersionBlockedActivity.class, started).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.textview_version_blocked_title);
        assertTrue(title.getText().length() > 0);
        assertNull(mSuccess);
    }

    private void getBalance() {
        // The flag is a one-element array so that the anonymous callback can set a flag the
        // enclosing method reads.
        final boolean[] done = {false};
        new RestFactory(RuntimeEnvironment.getApplication()).getCustomerRest().getBalance(MSISDN)
                .enqueue(new RestCallback<Balance>() {
                    @Override
                    public void onSuccess(Call<Balance> call, Response<Balance> response) {
                        mSuccess = response;
                        done[0] = true;
                    }

                    @Override
                    public void onError(Call<Balance> call, Response<Balance> response) {
                        mError = response;
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Call<Balance> call, Throwable t) {
                        done[0] = true;
                    }
                });
        // Polls at most 250 times with 20 ms sleeps, which is about 5 seconds. Each round runs the
        // main-looper tasks, so callbacks posted to the main thread get delivered.
        for (int i = 0; i < 250 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The test fails with "no answer" if none of the three callbacks ran during the polls,
        // including onFailure.
        assertTrue("no answer", done[0]);
    }

    /**
     * The list must not be empty. With an empty list, size - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    private static Backend.Request last(List<Backend.Request> requests) {
        return requests.get(requests.size() - 1);
    }
}
