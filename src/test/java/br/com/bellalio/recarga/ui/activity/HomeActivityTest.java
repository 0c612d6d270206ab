/*
 * Opens HomeActivity for a number whose login state is seeded in Preferences, then checks through
 * the Device's screen text what home shows and where its taps lead. The fragment tests also use
 * home() and assertShows(), so changing them changes those tests' setup too. home() resets the
 * process and the Backend before starting the activity.
 */
package br.com.bellalio.recarga.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.bellalio.recarga.CleanProcess;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Leaves the number and token that login leaves, then opens home, which loads the rest. */
    public static Device home(String msisdn) {
        CleanProcess.reset();
        Backend.start().reset();
        Device device = new Device();
        Preferences.putString("PREFERENCE_MSISDN", msisdn);
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization(msisdn));
        // Both preferences are written before the start, so the activity finds the number and
        // token when it loads.
        device.start(HomeActivity.class.getName());
        return device;
    }

    public static void assertShows(Device device, String... texts) {
        String screen = device.describe();
        for (String text : texts) {
            // The failure message prints the whole screen text, so a missing string can be located
            // in it.
            assertTrue(text + " not on\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void showsBalanceMonthLimitFastRechargesAndValues() {
        Device device = home("11987654321");

        assertShows(device, "R$ 12,50", "Limite disponível no mês", "R$ 465", "(21) 91234-5678", "R$ 50");
    }

    @Test
    public void aRefusedHomeShowsTheServersMessageAndARetry() {
        Device device = home("11987654321");
        String token = Preferences.getString("PREFERENCE_HEADER_AUTHORIZATION", "");
        // Blanking the token makes the restarted home get a refusal. The old token is kept so it
        // can be put back before the retry.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");

        device.start(HomeActivity.class.getName());
        assertShows(device, "Confirme o seu número", "Tentar novamente");
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", token);
        // The retry must reload with the restored token and show the same figures as the first
        // load.
        device.click("Tentar novamente");

        assertShows(device, "R$ 12,50", "R$ 465");
    }

    @Test
    public void aTapOnTheBalanceAsksTheServer() {
        Device device = home("11987654321");

        device.click("Saldo");

        // The count is 1 right after the tap, so loading home itself is expected not to call the
        // balance path.
        assertEquals(1, Backend.get().requests("11987654321/customer/balance").size());
        assertShows(device, "R$ 12,50");

        // Once the balance is unavailable, the next tap must show the error text instead of the
        // balance.
        Backend.get().setBalanceUnavailable(true);
        device.click("Saldo");
        assertShows(device, "Não foi possível consultar o saldo agora.");
    }

    @Test
    public void theMonthLimitCardShowsTheCustomersFigures() {
        Device device = home("11987654321");

        device.click("R$ 465");

        assertShows(device, "Limite mensal", "R$ 500", "Recargas realizadas", "R$ 35");
    }

    @Test
    public void aFastRechargeOpensTheSummaryForItsNumberAndValue() {
        Device device = home("11987654321");

        device.click("(21) 91234-5678");

        // The summary's intent carries the number unformatted, 21912345678 for (21) 91234-5678,
        // and the value as a RechargeValue of "15".
        Intent intent = device.top().getIntent();
        assertTrue(device.top() instanceof RechargeSummaryActivity);
        assertEquals("21912345678", intent.getStringExtra("ARGS_MSISDN"));
        assertEquals("15", ((RechargeValue) intent.getSerializableExtra("ARGS_RECHARGE_VALUE")).getValue());
    }

    @Test
    public void eachMenuEntryAndValueOpensItsScreen() {
        Device device = home("11987654321");
        Object[][] entries = {{"Recarregar", ChooseNumberToRechargeActivity.class}, {"Meus números", MyNumbersActivity.class},
                {"Meus cartões", CreditCardListActivity.class}, {"Recargas programadas", ScheduledRechargeListActivity.class},
                {"Histórico de recargas", RechargeHistoryActivity.class}, {"Lembretes", ConfigurationActivity.class},
                {"Alterar e-mail", ChangeMailActivity.class}, {"Sobre", AboutActivity.class}};
        // Each entry must open its own activity on top, and back returns to home before the next
        // entry is tried.
        for (Object[] entry : entries) {
            device.menu((String) entry[0]);
            assertEquals(entry[1], device.top().getClass());
            device.back();
        }

        device.click("R$ 20");

        assertEquals("20", ((RechargeValue) device.top().getIntent().getSerializableExtra("ARGS_RECHARGE_VALUE")).getValue());
    }
}
