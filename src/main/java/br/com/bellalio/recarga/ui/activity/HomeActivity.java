package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;

/**
 * Main screen, reached after launch, login, the SMS step and a recharge.
 */
public class HomeActivity extends ContainerActivity {

    /**
     * Callers pass non-activity contexts, so the home screen starts a task of its own.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void onCreateContainer() {
        getDynamicBox().hideAll();
    }
}
