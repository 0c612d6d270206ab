/*
 * Shows one scheduled recharge that startInstance passes in as a serialized extra.
 * onCreateContainer reads it back and opens ScheduledRechargeDetailFragment with it, or shows the
 * error layout when it is absent.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeDetailFragment;

public class ScheduledRechargeDetailActivity extends ContainerActivity {

    private ScheduledRecharge mScheduledRecharge;

    public static void startInstance(final Context context,
                                     final ScheduledRecharge scheduledRecharge) {
        Intent intent = new Intent(context, ScheduledRechargeDetailActivity.class);
        Bundle args = new Bundle();
        // The key must match the one read in loadExtras; a null recharge here leads to the error
        // layout.
        args.putSerializable("SCHEDULED_RECHARGE", scheduledRecharge);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_scheduled_recharge;
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("SCHEDULED_RECHARGE_DETAIL");
        loadExtras();
        if (isValid()) {
            getDynamicBox().hideAll();
            putFragment(getContainerLinearLayout(), ScheduledRechargeDetailFragment.newInstance(mScheduledRecharge));
        } else {
            getDynamicBox().showExceptionLayout();
        }
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mScheduledRecharge = (ScheduledRecharge) extras.getSerializable("SCHEDULED_RECHARGE");
            }
        }
    }

    /**
     * The recharge object is the only requirement; when the activity is launched without extras
     * the field stays null and this check fails.
     */
    private boolean isValid() {
        return mScheduledRecharge != null;
    }

}
