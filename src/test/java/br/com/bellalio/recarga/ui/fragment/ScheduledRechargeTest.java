/*
 * Robolectric tests of scheduled recharges. setUp resets the Backend and stores the number with
 * its Backend authorization. openList fills the configuration and home caches through synchronous
 * REST calls before starting the list screen. The tests add, edit and delete schedules through the
 * list and detail screens, checking both the shown text and the requests the Backend recorded.
 * Several tests reuse the schedule the Backend already holds for the number, on day 10 for R$ 20.
 */
package br.com.bellalio.recarga.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivityTest;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeDetailActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeListActivity;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class ScheduledRechargeTest {

    private static final String MSISDN = "11987654321";
    private Device mDevice;

    @Before
    public void setUp() {
        Backend.start().reset();
        mDevice = new Device();
        Preferences.putString("PREFERENCE_MSISDN", MSISDN);
        // The authorization comes from the Backend for this number, so the screens start signed
        // in.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization(MSISDN));
    }

    /** Caches configuration and home as the login does, then opens the list as home would. */
    private void openList() throws IOException {
        RestFactory rest = new RestFactory(RuntimeEnvironment.getApplication());
        // Both caches are set synchronously before the list starts, so it opens with the Backend's
        // configuration and home.
        ConfigurationCache.getInstance().set(rest.getConfigurationRest().getConfigs().execute().body());
        HomeCache.getInstance().set(rest.getHomeRest().getHome(MSISDN).execute().body());
        mDevice.start(ScheduledRechargeListActivity.class.getName());
    }

    private void assertShows(String... texts) {
        // Delegates to HomeActivityTest so every screen is checked for its texts the same way.
        HomeActivityTest.assertShows(mDevice, texts);
    }

    /**
     * Opens a row's chooser, taps the item with that text and confirms with OK; used for both the
     * value and the day.
     */
    private void pick(String row, String item) {
        mDevice.click(row);
        mDevice.click(item);
        mDevice.click("OK");
    }

    @Test
    public void listShowsTheSchedulesAndOpensOne() throws IOException {
        openList();
        assertShows("(11) 98765-4321", "R$ 20", "Todo dia 10");

        mDevice.click("Todo dia 10");

        assertTrue(mDevice.top() instanceof ScheduledRechargeDetailActivity);
        assertShows("(11) 98765-4321", "R$ 20", "Validade: 30 dias", "Todo dia 10", "Salvar alterações");
    }

    @Test
    public void addsAScheduleWithANewCard() throws IOException {
        openList();
        mDevice.click("button_add_scheduled_recharge");
        mDevice.type("edittext_phone_number", "21912345678");
        pick("linearlayout_recharge_value", "15");
        pick("linearlayout_recharge_date", "5");
        mDevice.click("linearlayout_credit_card_last_4_numbers");
        mDevice.click("linearlayout_add_credit_card");
        mDevice.type("edittext_credit_card", "5555555555554444");
        mDevice.type("edittext_expiration_month", "12");
        mDevice.type("edittext_expiration_year", RechargeFlowTest.VALID_YEAR);
        mDevice.click("button_submit");
        // The new card is shown on the form grouped in fours before the schedule itself is
        // submitted.
        assertShows("5555.5555.5555.4444");

        mDevice.click("button_submit");

        assertShows("Recarga programada");
        mDevice.click("OK");
        assertTrue(mDevice.top() instanceof ScheduledRechargeListActivity);
        assertShows("(21) 91234-5678", "R$ 15", "Todo dia 5");
    }

    @Test
    public void aMissingFieldShowsTheValidationDialog() throws IOException {
        openList();
        mDevice.click("button_add_scheduled_recharge");
        mDevice.type("edittext_phone_number", "21912345678");
        pick("linearlayout_recharge_value", "15");
        // No day is picked, so submit must show the validation dialog and send nothing to
        // /recharge/schedule.
        mDevice.click("linearlayout_credit_card_last_4_numbers");
        mDevice.click("Cartão final 1111");

        mDevice.click("button_submit");

        assertShows("Dados incompletos");
        assertEquals(0, Backend.get().requests("/recharge/schedule").size());
    }

    @Test
    public void editsTheDay() throws IOException {
        openList();
        mDevice.click("Todo dia 10");
        pick("linearlayout_recharge_date", "7");

        mDevice.click("Salvar alterações");

        assertShows("Recarga programada alterada");
        // The change is sent as a PUT for schedule 1, the one the Backend already held.
        assertEquals("PUT", Backend.get().requests("/recharge/schedule/1").get(0).method);
        mDevice.click("OK");
        mDevice.back();
        // Back on the list, the schedule shows the new day.
        assertShows("Todo dia 7");
    }

    @Test
    public void deletesFromTheMenu() throws IOException {
        openList();
        mDevice.click("Todo dia 10");

        // The delete action sits in the options menu and asks for confirmation with OK.
        mDevice.menu("action_delete");
        mDevice.click("OK");

        assertShows("Recarga programada excluída");
        mDevice.click("OK");
        assertTrue(mDevice.top() instanceof ScheduledRechargeListActivity);
        assertShows("Nenhuma recarga programada.");
    }

    @Test
    public void aScheduleOnAnExpiredCardCanOnlyBeDeleted() throws IOException {
        // Deleting the VISA card ending 1111 before the list opens leaves the existing schedule on
        // a card the screens report as Cartão vencido.
        new RestFactory(RuntimeEnvironment.getApplication()).getCreditCardRest().delete(MSISDN, "VISA", "1111").execute();
        openList();
        assertShows("Cartão vencido");
        mDevice.click("Todo dia 10");

        mDevice.click("linearlayout_recharge_date");
        // Tapping the day row opens no dialog, so the schedule cannot be edited; only Excluir
        // recarga is offered.
        assertNull(mDevice.dialog());
        assertShows("Cartão vencido", "Excluir recarga");
        mDevice.click("Excluir recarga");
        mDevice.click("OK");

        // The deletion is sent as a DELETE for schedule 1.
        assertEquals("DELETE", Backend.get().requests("/recharge/schedule/1").get(0).method);
    }
}
