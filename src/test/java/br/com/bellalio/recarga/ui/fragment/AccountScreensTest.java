/*
 * Drives the account screens reached from home's menu: my numbers, credit cards, e-mail change,
 * reminders, history and about. Each test uses a Device and checks both the screen text and the
 * server or cache state that each action leaves. Every test starts from HomeActivityTest.home,
 * which resets the process and the Backend.
 */
package br.com.bellalio.recarga.ui.fragment;

import static br.com.bellalio.recarga.ui.activity.HomeActivityTest.assertShows;
import static br.com.bellalio.recarga.ui.activity.HomeActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.tokenauth.util.PreferencesUtils;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String MSISDN = "11987654321";

    @Test
    public void myNumbersRenamesAndDeletesButKeepsTheOwnNumber() {
        Device device = home(MSISDN);
        // As the recharge result saves a recharged number.
        MyNumbersCache.getInstance().addNumberToList(MSISDN, "21912345678", "Meu Claro", "Claro");
        device.menu("Meus números");

        // Rows are clicked by their "name | carrier" text. A tap opens the rename dialog, whose
        // field and OK button are addressed by id.
        device.click("Meu Claro | Claro");
        device.type("dialog_change_my_number_name_edittext", "Filha");
        device.click("dialog_change_my_number_btn_ok");
        // Index 1 is the added number, which follows the customer's own number at index 0.
        assertEquals("Filha", MyNumbersCache.getInstance().get(MSISDN).getMyNumbers().get(1).getName());
        device.longClick("Meu número | Vivo");
        // A long press on the customer's own number opens no dialog, so that number cannot be
        // deleted.
        assertTrue(device.dialog() == null);
        device.longClick("Filha | Claro");
        device.click("OK");

        List<MyNumber> numbers = MyNumbersCache.getInstance().get(MSISDN).getMyNumbers();
        assertEquals(1, numbers.size());
        assertEquals(MSISDN, numbers.get(0).getMsisdn());
    }

    @Test
    public void deletingACardInTheDeleteModeAsksTheServerAndEndsTheMode() {
        Device device = home(MSISDN);
        device.menu("Meus cartões");
        // action_delete switches the list into delete mode, where a plain tap on a card asks to
        // delete it.
        device.menu("action_delete");

        device.click("VISA");
        assertShows(device, "Este cartão paga 1 recarga programada");
        device.click("OK");

        // The server must receive a DELETE that carries the card's label and last four digits as
        // query parameters.
        assertEquals("DELETE", Backend.get().requests("/creditcard?label=VISA&last4Digits=1111").get(0).method);
        assertTrue(((List<?>) Backend.get().customer(MSISDN).get("creditCards")).isEmpty());
        // Neither the card nor the delete-mode hint may remain, which shows that the mode has
        // ended.
        assertFalse(device.describe().contains("VISA") || device.describe().contains("Toque no cartão para excluir"));
    }

    @Test
    public void cardDeletionFollowsTheConfiguration() {
        Device device = home(MSISDN);
        device.menu("Meus cartões");
        assertShows(device, "menu: Excluir");
        device.longClick("VISA");
        assertShows(device, "Excluir cartão");
        device.click("Cancelar");
        device.back();

        ConfigurationAggregation configs = ConfigurationCache.getInstance().get();
        // Removing CREDIT_CARD_DELETE_ENABLE from the cached configuration must take away both the
        // menu entry and the long-press deletion.
        configs.getParameters().removeIf(parameter -> parameter.getKey().equals("CREDIT_CARD_DELETE_ENABLE"));
        ConfigurationCache.getInstance().set(configs);
        device.menu("Meus cartões");
        device.longClick("VISA");

        assertFalse(device.describe().contains("Excluir"));
    }

    @Test
    public void changesTheEmailOnTheServer() {
        Device device = home(MSISDN);
        device.menu("Alterar e-mail");
        assertShows(device, "cliente@example.com");

        // The typed address must reach both the server's customer record and the cached home
        // customer.
        device.type("fragment_change_mail_edittext_email", "novo@example.com");
        device.click("Salvar");

        assertShows(device, "E-mail cadastrado");
        assertEquals("novo@example.com", Backend.get().customer(MSISDN).get("email"));
        assertEquals("novo@example.com", HomeCache.getInstance().get().getCustomer().getEmail());
    }

    @Test
    public void aReminderSwitchedOffStaysOff() {
        Device device = home(MSISDN);
        device.menu("Lembretes");

        // Tapping the Dia 5 row turns it off. After reopening, it is still off, while days 1 and
        // 27 stay on.
        device.click("Dia 5");
        device.back();
        device.menu("Lembretes");

        assertShows(device, "[x] Dia 1", "[ ] Dia 5", "[x] Dia 27");
        // The read uses true as its default, so a key that was never written would fail this
        // check.
        assertFalse(PreferencesUtils.getBooleanPreference(RuntimeEnvironment.getApplication(), R.string.prefKey_remember_5, true));
    }

    @Test
    public void historyGroupsTheRechargesByDayAndMarksTheFailedOnes() {
        Device device = home(MSISDN);

        device.menu("Histórico de recargas");

        String screen = device.describe();
        assertShows(device, "Recibo Recarga(NSU) 100000", "Recibo Recarga(NSU) 99999", "Compra não realizada");
        // Each line ending in a dd/dd day header acts as a separator. Two headers followed by
        // their rows split into three pieces, which counts as 2.
        assertEquals(2, screen.split("\\d\\d/\\d\\d\n").length - 1);
    }

    @Test
    public void aCustomerWithoutCardsOrHistorySeesTheEmptyViews() {
        // The second number is expected to have no cards and no history on the Backend.
        Device device = home("21912345678");

        device.menu("Meus cartões");
        assertShows(device, "Nenhum cartão");
        device.back();
        device.menu("Histórico de recargas");
        assertShows(device, "Nenhuma recarga");
    }

    @Test
    public void aboutTellsTheVersion() {
        Device device = home(MSISDN);

        device.menu("Sobre");

        // This is the same 4.0.5 that requests send in their version header.
        assertShows(device, "Versão 4.0.5");
    }
}
