/*
 * Sends Google Analytics screen views and events through the application's default tracker.
 * Category and action are string resource ids resolved via the application, and the label is given
 * either as a resource id or as a string.
 */
package br.com.bellalio.recarga.util;

import br.com.bellalio.recarga.AndroidApplication;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtils {

    public static void sendScreenView(AndroidApplication application, String screenName) {
        Tracker tracker = application.getDefaultTracker();
        // The screen name is set on the shared tracker before sending, so later hits from the same
        // tracker also carry it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(AndroidApplication application, int categoryId, int actionId, int labelId) {
        // Resolves the label resource and delegates to the String overload.
        sendEvent(application, categoryId, actionId, application.getString(labelId));
    }

    public static void sendEvent(AndroidApplication application, int categoryId, int actionId, String label) {
        Tracker tracker = application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(application.getString(categoryId))
                .setAction(application.getString(actionId))
                .setLabel(label)
                .build());
    }

}
