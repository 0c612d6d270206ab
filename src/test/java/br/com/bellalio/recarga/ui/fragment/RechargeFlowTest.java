/*
 * Drives the recharge screens under Robolectric. Every test first logs in through logIn, which
 * resets process state, stores a number with its Backend authorization, fills the configuration
 * and home caches with synchronous REST calls and starts home. Each test then opens a screen by
 * intent and clicks and types through it. Assertions read both the described screen text and what
 * the Backend recorded, such as request counts and a customer's recharge history. tearDown resets
 * process state again so cached data does not reach the next test, and the nested Contacts
 * provider answers the contact picker.
 */
package br.com.bellalio.recarga.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import br.com.bellalio.recarga.CleanProcess;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.ChooseNumberToRechargeActivity;
import br.com.bellalio.recarga.ui.activity.ChooseValueToRechargeActivity;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSuccessActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.contact.ContactUtils;
import stubs.backend.Backend;
import stubs.host.Device;

/**
 * The recharge: number, value, card, summary and result, each logged in as the app leaves it and
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFlowTest {

    /**
     * OWN is the logged-in number in most tests and OTHER the number recharged for someone else;
     * one test logs in as OTHER instead.
     */
    private static final String OWN = "11987654321", OTHER = "21912345678";
    /** A card's two-digit expiry year some years ahead, so the typed card stays valid at any date. */
    static final String VALID_YEAR = String.valueOf(Year.now().getValue() % 100 + 4);

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Device mDevice;

    /** Stores number and authorization and caches configuration and home, as login does; home shows. */
    private void logIn(String msisdn) throws IOException {
        // Both resets come before anything is stored, so caches and Backend data from an earlier
        // test cannot decide what these screens show.
        CleanProcess.reset();
        Backend.start().reset();
        Preferences.putString("PREFERENCE_MSISDN", msisdn);
        // The authorization is taken from the Backend for this number, so the screens start signed
        // in without going through the SMS challenge.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", Backend.get().authorization(msisdn));
        RestFactory rest = new RestFactory(mApp);
        // execute() runs each call synchronously, so both caches hold the Backend's answers before
        // HomeActivity starts.
        ConfigurationCache.getInstance().set(rest.getConfigurationRest().getConfigs().execute().body());
        HomeCache.getInstance().set(rest.getHomeRest().getHome(msisdn).execute().body());
        mDevice = new Device();
        mDevice.start(HomeActivity.class.getName());
    }

    @After
    public void tearDown() {
        CleanProcess.reset();
    }

    private void open(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the Application
        // context rather than from an Activity.
        mApp.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        mDevice.settle();
    }

    /** The summary as a fast recharge opens it: number and value, no card. */
    private void openSummary(String value) {
        // Looks for the cached recharge value whose value string equals the argument, such as
        // "30". If none matches, no screen opens; two matching entries would open the summary
        // twice.
        for (RechargeValue rechargeValue : HomeCache.getInstance().get().getRechargeValues()) {
            if (rechargeValue.getValue().equals(value)) {
                open(new Intent(mApp, RechargeSummaryActivity.class).putExtra("ARGS_MSISDN", OWN)
                        .putExtra("ARGS_RECHARGE_VALUE", rechargeValue));
            }
        }
    }

    /**
     * Moves from the summary to the CVV step, types the code and submits. The callers then read
     * the outcome from the top screen and the Backend's history.
     */
    private void pay(String cvv) {
        mDevice.click("button_advance");
        mDevice.type("edittext_cvv", cvv);
        mDevice.click("button_submit");
    }

    /**
     * Compares the exact class of the top activity, so a subclass fails. The screen description
     * doubles as the failure message, so a missing text shows what was on screen.
     */
    private void assertScreen(Class<? extends Activity> screen, String text) {
        assertEquals(screen, mDevice.top().getClass());
        assertTrue(mDevice.describe(), mDevice.describe().contains(text));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastRecharge(String msisdn) {
        // Returns element 0 of the customer's rechargeHistory from the Backend. The tests read it
        // right after paying, as the recharge just made, and it throws if the history is empty.
        return ((List<Map<String, Object>>) Backend.get().customer(msisdn).get("rechargeHistory")).get(0);
    }

    /** Opens the other-number form and its contact picker, whose every entry is the other number. */
    private void openContacts() throws IOException {
        logIn(OWN);
        open(new Intent(mApp, ChooseNumberToRechargeActivity.class));
        mDevice.click("fragment_choose_number_floating_add_btn");
        mDevice.click("view_phone_number_contacts");
        // The provider is registered under the contacts.test authority, which the picked URIs
        // below use, before any result is delivered.
        Robolectric.setupContentProvider(Contacts.class, "contacts.test");
    }

    @Test
    public void anotherNumberPickedFromContactsOpensItsValues() throws IOException {
        openContacts();
        // Answers the first request the screen sent outside the app, the picker, with a
        // contacts.test URI. The Contacts query for that URI returns (21) 91234-5678.
        shadowOf(mDevice.top()).receiveResult(mDevice.outsideRequests().get(0), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://contacts.test/1")));
        mDevice.settle();
        mDevice.click("checkbox_add_to_my_numbers");
        mDevice.click("textview_continue");

        // Continuing must ask the Backend once for OTHER's recharge values, on a path under the
        // logged-in number.
        assertEquals(1, Backend.get().requests(OWN + "/rechargeValues/" + OTHER).size());
        assertScreen(ChooseValueToRechargeActivity.class, "(21) 91234-5678");
        assertTrue(mDevice.describe().contains("R$ 12"));
        // The ticked checkbox must travel as the ADD_TO_MY_NUMBERS extra of the value screen's
        // intent.
        assertTrue(mDevice.top().getIntent().getBooleanExtra("ADD_TO_MY_NUMBERS", false));
    }

    @Test
    public void aContactPickedWhileTheScreenWasRecreatedKeepsItOpen() throws IOException {
        openContacts();
        mDevice.top().recreate();
        mDevice.settle();
        // The picker was the screen's first request from a fragment: FragmentActivity numbers it 1 << 16.
        shadowOf(mDevice.top()).callOnActivityResult((1 << 16) + ContactUtils.REQUEST_CODE_PICK_CONTACT, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://contacts.test/1")));
        mDevice.settle();

        // The number chooser must still be on top after handling a result addressed to its
        // recreated instance.
        assertEquals(ChooseNumberToRechargeActivity.class, mDevice.top().getClass());
    }

    @Test
    public void aBlockedDddShowsTheBlockedAreaDialog() throws IOException {
        logIn(OWN);
        open(new Intent(mApp, ChooseNumberToRechargeActivity.class));
        mDevice.click("fragment_choose_number_floating_add_btn");
        // Area code 99 is the one the expected dialog text reports as unavailable.
        mDevice.type("view_phone_number_ddd", "99");
        mDevice.type("view_phone_number_msisdn", "912345678");
        mDevice.click("textview_continue");

        assertScreen(ChooseNumberToRechargeActivity.class, "A recarga ainda não está disponível para este DDD.");
    }

    @Test
    public void withoutASavedCardTheValueAsksForAValidCardThenShowsTheSummary() throws IOException {
        // Logged in as OTHER, choosing a value leads to the card form rather than the summary.
        logIn(OTHER);
        open(new Intent(mApp, ChooseNumberToRechargeActivity.class));
        mDevice.click("(21) 91234-5678");
        mDevice.click("R$ 13");
        // After tapping R$ 13, the value screen is still on top; the test then picks R$ 15.
        assertEquals(ChooseValueToRechargeActivity.class, mDevice.top().getClass());

        mDevice.click("R$ 15");
        // The two card numbers differ only in the last digit, and only the one ending 4444 is
        // accepted. The one ending 4445 must show the error text and keep submit disabled.
        mDevice.type("edittext_credit_card", "5555555555554445");
        mDevice.type("edittext_expiration_month", "12");
        mDevice.type("edittext_expiration_year", "20");
        View submit = mDevice.find("button_submit");
        assertEquals("Número de cartão inválido", ((EditText) mDevice.find("edittext_credit_card")).getError().toString());
        assertFalse(submit.isEnabled());
        mDevice.type("edittext_credit_card", "5555555555554444");
        // Submit becomes enabled only once both the number and the expiry year are accepted, here
        // with VALID_YEAR in place of 20.
        mDevice.type("edittext_expiration_year", VALID_YEAR);
        assertTrue(submit.isEnabled());
        assertTrue(mDevice.find("imageview_credit_card_brand").isShown());
        // Edited without leaving the field, the number is checked again.
        mDevice.type("edittext_credit_card", "5555555555554445");
        assertFalse(submit.isEnabled());
        mDevice.type("edittext_credit_card", "5555555555554444");

        mDevice.click("button_submit");
        // The summary shows the card entered on the form, recognizable by its last four digits.
        assertScreen(RechargeSummaryActivity.class, "4444");
    }

    @Test
    public void theBannerLoadsOnceAndNotOnEveryLayoutPass() throws Exception {
        logIn(OWN);
        HomeAggregation home = HomeCache.getInstance().get();
        home.setPromotionBannerUrl(Backend.BASE_URL + "banner.png");
        HomeCache.getInstance().set(home);
        List<Request> loads = new ArrayList<>();
        // Picasso's private static singleton is replaced by reflection with an instance whose
        // request transformer appends every request to loads.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, new Picasso.Builder(mApp).requestTransformer(request -> {
            loads.add(request);
            return request;
        }).build());
        open(new Intent(mApp, ChooseNumberToRechargeActivity.class));
        mDevice.click("(11) 98765-4321");
        // shown is the count once the banner has first been displayed. It must be above zero, so
        // the check cannot pass with no load at all, and a later layout pass must not add to it.
        int shown = loads.size();

        mDevice.find("imageview_banner").requestLayout();
        mDevice.settle();

        assertTrue(shown > 0);
        assertEquals(shown, loads.size());
    }

    @Test
    public void theSavedCardPaysTheOwnNumberAndTheResultShowsTheNsu() throws IOException {
        logIn(OWN);
        open(new Intent(mApp, ChooseNumberToRechargeActivity.class));
        mDevice.click("(11) 98765-4321");
        mDevice.click("R$ 15");
        // OWN's home has a saved card ending 1111, so picking a value goes straight to the
        // summary.
        assertScreen(RechargeSummaryActivity.class, "Cartão final 1111");
        pay("123");

        Map<String, Object> recharge = lastRecharge(OWN);
        // The Backend's latest recharge is OK, and its NSU must appear on the result screen.
        assertEquals("OK", recharge.get("status"));
        assertScreen(RechargeSuccessActivity.class, (String) recharge.get("nsu"));
    }

    @Test
    public void aPendingRechargeIsPolledUntilItIsConfirmed() throws IOException {
        logIn(OWN);
        openSummary("30");
        mDevice.click("Cartão final 1111");
        pay("123");
        // In this test the recharge of 30 is first answered as not yet confirmed, so the waiting
        // text shows.
        assertTrue(mDevice.describe().contains("Confirmando a sua recarga"));
        // Moves time forward 3000 ms. By then /recharge/RT must have been requested at least
        // twice, proving the screen asked again before showing success.
        mDevice.advance(3000);

        assertTrue(Backend.get().requests("/recharge/RT").size() >= 2);
        assertScreen(RechargeSuccessActivity.class, "Recarga de R$ 30 para o número (11) 98765-4321 realizada com sucesso.");
        assertTrue(mDevice.describe().contains((String) lastRecharge(OWN).get("nsu")));
    }

    @Test
    public void aWrongCvvShowsTheServerMessageAndStaysOnTheSummary() throws IOException {
        logIn(OWN);
        openSummary("15");
        mDevice.click("Cartão final 1111");
        // The Backend rejects 999 as a CVV, while 123 passes in the other tests, so the error is
        // the server's message.
        pay("999");

        assertScreen(RechargeSummaryActivity.class, "O código de segurança (CVV) não confere.");
    }

    @Test
    public void aDeclinedNewCardShowsTheFailureOnTheResultScreen() throws IOException {
        logIn(OWN);
        openSummary("15");
        mDevice.click("Adicionar cartão");
        mDevice.type("edittext_credit_card", "4000000000000002");
        mDevice.type("edittext_expiration_month", "12");
        mDevice.type("edittext_expiration_year", VALID_YEAR);
        mDevice.click("button_submit");
        // The new card is shown on the summary grouped in fours, separated by dots.
        assertScreen(RechargeSummaryActivity.class, "4000.0000.0000.0002");
        pay("123");

        assertEquals("ERROR", lastRecharge(OWN).get("status"));
        assertScreen(RechargeSuccessActivity.class, "O pagamento não foi autorizado pela operadora do cartão.");
        assertFalse(mDevice.describe().contains("Recarga realizada!"));
        // The declined new card must not be kept: the card cache still holds a single card.
        assertEquals(1, CreditCardCache.getInstance().get().size());
    }

    @Test
    public void theResultSavesAndRenamesTheNumberRegistersTheEmailAndLeadsOn() throws IOException {
        logIn(OWN);
        RechargeValue value = HomeCache.getInstance().get().getRechargeValues().get(0);
        // The result screen is opened directly with every extra it reads, ADD_TO_MY_NUMBERS and a
        // carrier included, without going through a payment.
        open(new Intent(mApp, RechargeSuccessActivity.class).putExtra("ARGS_MSISDN", OTHER)
                .putExtra("ARGS_RECHARGE_VALUE", value).putExtra("ARGS_CREDIT_CARD", CreditCardCache.getInstance().get().get(0))
                .putExtra("ARGS_MESSAGE", "Recarga realizada.").putExtra("ADD_TO_MY_NUMBERS", true).putExtra("ARGS_NSU", "100001")
                .putExtra("ARGS_CARRIER", "Claro").putExtra("ARGS_RECHARGE_SUCCESS", true));
        assertScreen(RechargeSuccessActivity.class, "Meu Claro");

        mDevice.click("Alterar nome");
        mDevice.type("dialog_change_my_number_name_edittext", "Ana");
        mDevice.click("dialog_change_my_number_btn_ok");
        MyNumber saved = MyNumbersCache.getInstance().get(OWN).getMyNumbers().get(1);
        // Saving and renaming must leave OTHER at index 1 of OWN's number list with the name Ana,
        // so the joined text is "21912345678 Ana".
        assertEquals(OTHER + " Ana", saved.getMsisdn() + " " + saved.getName());

        mDevice.type("fragment_recharge_success_edittext_email", "ana@example.com");
        mDevice.click("fragment_recharge_success_register_mail_btn");
        // Registering stores the email on the Backend's customer record for the logged-in number,
        // not for OTHER.
        assertEquals("ana@example.com", Backend.get().customer(OWN).get("email"));
        assertTrue(mDevice.describe().contains("E-mail cadastrado"));
        mDevice.back();
        // After back, the screen must no longer offer to register an email.
        assertFalse(mDevice.describe().contains("Cadastrar e-mail"));

        mDevice.click("linearlayout_add_scheduled_recharge");
        assertScreen(ScheduledRechargeAddActivity.class, "(21) 91234-5678");
        mDevice.back();
        mDevice.click("imageview_close");
        // Closing the result screen returns to home.
        assertEquals(HomeActivity.class, mDevice.top().getClass());
    }

    /** Stands in for the contacts app's provider: every picked entry has the same number. */
    public static class Contacts extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, but each row holds one
            // value. MatrixCursor.addRow therefore throws unless the projection has exactly one
            // column. URI and selection are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"(21) 91234-5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookup, insert, delete and update do nothing and return null or zero; only
            // query is used by the picker.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
