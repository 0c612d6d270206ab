/*
 * Application subclass that stores itself in a static field on creation, then starts the app's
 * libraries in order: crash reporting, Timber trees, default font, Paper storage, Dexter,
 * Apptentive, and Facebook and ads when enabled. It also holds process-wide static state: an
 * instance name, an activity-visible flag and a lazily built analytics tracker.
 */
package br.com.bellalio.recarga;

import android.support.multidex.MultiDexApplication;

import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.CrashlyticsTree;
import br.com.bellalio.recarga.util.Preferences;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.karumi.dexter.Dexter;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AndroidApplication extends MultiDexApplication {

    private static AndroidApplication sInstance;

    private static String sInstanceName;

    /**
     * Changed only by activityResumed and activityPaused; isActivityVisible reports whichever of
     * them ran last.
     */
    private static boolean mActivityVisible = false;

    public static AndroidApplication getInstance() {
        return sInstance;
    }

    private Tracker mTracker;

    public static void clearAppCache() {
        // Writes an empty string rather than removing the key, then deletes the cached home
        // aggregation.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");
        HomeCache.getInstance().delete();
    }

    public static String getInstanceName() {
        return sInstanceName;
    }

    public static void setInstanceName(String instanceName) {
        sInstanceName = instanceName;
    }

    public static boolean isActivityVisible() {
        return mActivityVisible;
    }

    public static void activityResumed() {
        mActivityVisible = true;
    }

    public static void activityPaused() {
        mActivityVisible = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init step, so getInstance already returns this app while those steps run.
        sInstance = this;

        initCrashlytics();
        initTimber();
        initCalligraphy();
        initPaper();

        Dexter.initialize(this);
        ApptentiveWrapper.init(this, getString(R.string.APPTENTIVE_API_KEY));

        initFacebook();
        initAds();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two trackers;
     * later calls return the same one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics());
    }

    private void initTimber() {
        // Both trees stay planted, so each Timber call goes to the debug tree and to
        // CrashlyticsTree.
        Timber.plant(new Timber.DebugTree());
        Timber.plant(new CrashlyticsTree());
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/gotham-book.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    private void initPaper() {
        Paper.init(this);
    }

    private void initFacebook() {
        // The check is case-sensitive: only the exact resource value "true" turns on Facebook
        // setup.
        if ("true".equals(getString(R.string.FACEBOOK_ANALYTICS_ENABLED))) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this, getString(R.string.FACEBOOK_APP_ID));
        }
    }

    public void showNotificationAlert(String title, String message) {
        // Only a null message is rejected and logged; an empty message still reaches the dialog.
        if (message != null) {
            AlertDialogUtils.showSimpleMessage(this, title, message);
        } else {
            Timber.e("Mensagem não pode ser nulo ou conter texto vazio.");
        }
    }

    public void initAds() {
        // Called from onCreate on every start; the SDK is initialized only when AdsWrapper reports
        // ads enabled.
        if (AdsWrapper.isAdsEnabled(this)) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, getString(R.string.admob_ccount_id));
        }
    }
}
