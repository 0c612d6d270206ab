/*
 * Hosts ChangeMailFragment in the shared container screen: startInstance launches it with no
 * extras, and onCreateContainer logs the CHANGE_MAIL analytics tag, hides all DynamicBox states
 * and adds the fragment, with label_change_mail as the toolbar title.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ChangeMailFragment;

public class ChangeMailActivity extends ContainerActivity {

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ChangeMailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHANGE_MAIL");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), ChangeMailFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_change_mail;
    }
}
