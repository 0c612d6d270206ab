/*
 * Shows one notification's details and reports it as read. onCreateContainer reads the extras,
 * sends the read callback through NotificationCallbackFacade with a null-result callback, and
 * passes the whole extras bundle to NotificationDetailFragment. onStop cancels that facade's
 * requests. Back from a screen that is its task's root starts the launch flow instead of leaving
 * the app.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.NotificationDetailFragment;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;

public class NotificationDetailActivity extends ContainerActivity {

    /* screen args */
    public static final String READ_TRACKING_ID  = "READ_TRACKING_ID";
    /**
     * Comes from the LOCAL_NOTIFICATION extra, which startInstance does not set, so it is false on
     * that path.
     */
    private boolean isLocal;
    private String trackingId;
    private Bundle extras;

    private NotificationCallbackFacade notificationCallbackFacade;

    /* methods */
    public static void startInstance(Context context, String trackingId) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra(READ_TRACKING_ID, trackingId);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // notificationCallbackFacade is created in onCreateContainer, so this relies on that hook
        // having run before the first stop.
        notificationCallbackFacade.cancelRequests();
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("NOTIFICATION_DETAIL");
        getDynamicBox().hideAll();

        loadArguments();
        notificationCallbackFacade = new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create());
        notificationCallbackFacade.sendReadCallback(this, trackingId, isLocal);

        putFragment(getContainerLinearLayout(), NotificationDetailFragment.newInstance(extras));
    }

    /**
     * With no intent or no extras, trackingId and extras stay null and isLocal stays false, and
     * those values reach the read callback and the fragment.
     */
    private void loadArguments(){
        final Intent i = getIntent();

        if (i != null) {
            final Bundle bundle = i.getExtras();

            if (bundle != null) {
                extras = bundle;
                trackingId = bundle.getString(NotificationDetailActivity.READ_TRACKING_ID, "");
                isLocal = bundle.getBoolean("LOCAL_NOTIFICATION", false);
            }
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_notification_detail;
    }

    @Override
    public void onBackPressed() {
        //Home task activity
        if(isTaskRoot()) {
            this.finish();
            LaunchActivity.startInstance(this);
        } else {
            super.onBackPressed();
        }
    }
}
