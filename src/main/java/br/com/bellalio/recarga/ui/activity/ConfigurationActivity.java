/*
 * Hosts ConfigurationFragment in the shared container screen: startInstance launches it with no
 * extras, and onCreateContainer logs the NOTIFICATION_CONFIG analytics tag, hides all DynamicBox
 * states and adds the fragment, titled with label_configuration.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ConfigurationFragment;

public class ConfigurationActivity extends ContainerActivity {

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ConfigurationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("NOTIFICATION_CONFIG");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), ConfigurationFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_configuration;
    }
}
