/*
 * Hosts AboutFragment in the shared container screen: startInstance launches it with no extras,
 * and onCreateContainer logs the ABOUT analytics tag, hides all DynamicBox states and adds the
 * fragment, with label_about as the toolbar title.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.AboutFragment;

public class AboutActivity extends ContainerActivity {

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("ABOUT");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), AboutFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_about;
    }
}
