/*
 * Lists scheduled recharges: the screen takes no arguments, so onCreateContainer just logs the
 * screen, clears the loading layout and adds ScheduledRechargeListFragment.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeListFragment;

public class ScheduledRechargeListActivity extends ContainerActivity {

    public static void startInstance(final Context context) {
        Intent intent = new Intent(context, ScheduledRechargeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_scheduled_recharge;
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("SCHEDULED_RECHARGE_LIST");
        // Nothing to validate, so the loading state is dropped before the fragment is added.
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), ScheduledRechargeListFragment.newInstance());
    }

}
