/*
 * Takes the home-screen widget through three states: logged out, logged in after launch, and after
 * the cached home changes. It then taps the widget and checks the recharge summary that opens.
 */
package br.com.bellalio.recarga.provider;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.bellalio.recarga.CleanProcess;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.util.Preferences;
import stubs.backend.Backend;
import stubs.host.Device;

@RunWith(RobolectricTestRunner.class)
public class RechargeWidgetProviderTest {

    @Test
    public void showsLoggedOutThenLoggedInAndATapRechargesTheValueShown() {
        CleanProcess.reset();
        Backend backend = Backend.start();
        backend.reset();
        Device device = new Device();
        device.widget();
        assertTrue(device.describe(), device.describe().contains("-- widget --\n  Entre no app para recarregar\n"));

        Preferences.putString("PREFERENCE_MSISDN", "11987654321");
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", backend.authorization("11987654321"));
        device.launch();
        device.widget();
        // Once launch has filled HomeCache, the widget shows the formatted number (11) 98765-4321
        // and the first recharge value, R$ 10.
        assertTrue(device.describe(), device.describe().contains("-- widget --\n  Meu número | Vivo\n  (11) 98765-4321\n  R$ 10\n"));

        // the home comes back with other values
        HomeAggregation home = HomeCache.getInstance().get();
        // Dropping the first value makes the next one, R$ 15, the value shown. The tap must then
        // recharge R$ 15, not the old R$ 10.
        home.getRechargeValues().remove(0);
        HomeCache.getInstance().set(home);
        device.widget();
        device.widgetClick("linearlayout_container");
        assertTrue(device.describe(), device.describe().startsWith("== RechargeSummaryActivity\n  Confirmar recarga\n  (11) 98765-4321\n  R$ 15\n"));
    }
}
