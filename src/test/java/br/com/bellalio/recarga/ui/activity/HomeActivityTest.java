package br.com.bellalio.recarga.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Leaves what login leaves (number, token, configuration and home cached), then opens home. */
    public static Device home(String msisdn) throws IOException {
        Backend.start().reset();
        Device device = new Device();
        Preferences.putString("PREFERENCE_MSISDN", msisdn);
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization(msisdn));
        RestFactory rest = new RestFactory(RuntimeEnvironment.getApplication());
        ConfigurationCache.getInstance().set(rest.getConfigurationRest().getConfigs().execute().body());
        HomeCache.getInstance().set(rest.getHomeRest().getHome(msisdn).execute().body());
        device.start(HomeActivity.class.getName());
        return device;
    }

    public static void assertShows(Device device, String... texts) {
        String screen = device.describe();
        for (String text : texts) {
            assertTrue(text + " not on\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void showsBalanceMonthLimitFastRechargesAndValues() throws IOException {
        Device device = home("11987654321");

        assertShows(device, "R$ 12,50", "Limite disponível no mês", "R$ 465", "(21) 91234-5678", "R$ 50");
    }

    @Test
    public void aRefusedRefreshShowsTheServersMessageOverTheCachedCards() throws IOException {
        Device device = home("11987654321");
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");

        device.start(HomeActivity.class.getName());

        assertShows(device, "R$ 12,50", "R$ 465", "-- dialog --", "Confirme o seu número");
    }

    @Test
    public void aTapOnTheBalanceAsksTheServer() throws IOException {
        Device device = home("11987654321");

        device.click("Saldo");

        assertEquals(1, Backend.get().requests("11987654321/customer/balance").size());
        assertShows(device, "R$ 12,50");
    }

    @Test
    public void theMonthLimitCardShowsTheCustomersFigures() throws IOException {
        Device device = home("11987654321");

        device.click("R$ 465");

        assertShows(device, "Limite mensal", "R$ 500", "Recargas realizadas", "R$ 35");
    }

    @Test
    public void aFastRechargeOpensTheSummaryForItsNumberAndValue() throws IOException {
        Device device = home("11987654321");

        device.click("(21) 91234-5678");

        Intent intent = device.top().getIntent();
        assertTrue(device.top() instanceof RechargeSummaryActivity);
        assertEquals("21912345678", intent.getStringExtra("ARGS_MSISDN"));
        assertEquals("15", ((RechargeValue) intent.getSerializableExtra("ARGS_RECHARGE_VALUE")).getValue());
    }

    @Test
    public void eachMenuEntryAndValueOpensItsScreen() throws IOException {
        Device device = home("11987654321");
        Object[][] entries = {{"Recarregar", ChooseNumberToRechargeActivity.class}, {"Meus números", MyNumbersActivity.class},
                {"Meus cartões", CreditCardListActivity.class}, {"Recargas programadas", ScheduledRechargeListActivity.class},
                {"Histórico de recargas", RechargeHistoryActivity.class}, {"Lembretes", ConfigurationActivity.class},
                {"Alterar e-mail", ChangeMailActivity.class}, {"Sobre", AboutActivity.class}};
        for (Object[] entry : entries) {
            device.menu((String) entry[0]);
            assertEquals(entry[1], device.top().getClass());
            device.back();
        }

        device.click("R$ 20");

        assertEquals("20", ((RechargeValue) device.top().getIntent().getSerializableExtra("ARGS_RECHARGE_VALUE")).getValue());
    }
}
