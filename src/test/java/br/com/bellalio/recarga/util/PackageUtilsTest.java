/*
 * Checks PackageUtils under Robolectric. One test passes an https address to executeAction and
 * expects a started activity whose data is that address. The other asks executeAppAction for the
 * stock SIM toolkit package, which the shadow package manager does not hold, and expects a vendor
 * toolkit's launcher activity, registered by the test, to be started instead.
 */
package br.com.bellalio.recarga.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the cache before each test keeps package lookups made under an earlier test's
        // package manager from deciding this one.
        PackageUtils.clearPackageCache();
    }

    @Test
    public void aSecureWebAddressOpensTheWebPage() {
        PackageUtils.executeAction(mApplication, "https://www.example.com/ajuda");

        assertEquals("https://www.example.com/ajuda", shadowOf(mApplication).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVendorSimToolkitOpensWhereTheStockOneIsMissing() {
        // The MAIN/LAUNCHER filter is what lets a launcher lookup find this vendor activity, since
        // only its component is added to the shadow package manager.
        ComponentName stk = new ComponentName("com.sec.android.app.latin.launcher.stk", "com.sec.android.app.latin.launcher.stk.StkLauncher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(mApplication.getPackageManager()).addActivityIfNotPresent(stk);
        shadowOf(mApplication.getPackageManager()).addIntentFilterForActivity(stk, launcher);

        PackageUtils.executeAppAction(mApplication, "com.android.stk");

        // getNextStartedActivity hands back the intent the call started, so its component shows
        // which toolkit was opened.
        assertEquals(stk, shadowOf(mApplication).getNextStartedActivity().getComponent());
    }
}
