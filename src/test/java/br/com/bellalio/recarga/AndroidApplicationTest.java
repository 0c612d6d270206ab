/*
 * Runs the application's onCreate once under Robolectric and checks what it sets up: the singleton
 * instance, the Timber trees, the Calligraphy default font, and a Preferences write that lands in
 * Paper's default book.
 */
package br.com.bellalio.recarga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.bellalio.recarga.util.Preferences;
import io.paperdb.Paper;
import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

    @Test
    public void onCreateSetsUpTheApp() {
        AndroidApplication application = (AndroidApplication) RuntimeEnvironment.getApplication();
        // Timber's forest outlives each test's application: count the trees of one onCreate.
        Timber.uprootAll();
        application.onCreate();

        assertSame(application, AndroidApplication.getInstance());
        // The test empties the forest just before onCreate, so all trees counted here come from
        // that one call.
        assertEquals(2, Timber.treeCount());
        assertEquals("fonts/gotham-book.ttf", CalligraphyConfig.get().getFontPath());
        // Writing through Preferences and reading back through Paper shows that both use the same
        // book.
        Preferences.putString("PREFERENCE_MSISDN", "11987654321");
        assertEquals("11987654321", Paper.book().read("PREFERENCE_MSISDN"));
    }
}
