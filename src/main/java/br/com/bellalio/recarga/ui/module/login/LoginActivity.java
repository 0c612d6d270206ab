/*
 * Starts the login screen as the root of a fresh task and, on creation, places LoginFragment into
 * its content container.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;

/**
 * Hosts the login by number.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Clears the task, so the launch screen does not stay underneath.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed as well, because CLEAR_TASK only takes effect together with it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The container comes from activity_login, so the content view has to be set before this
        // call.
        addFragment(R.id.screenGeneric_content, LoginFragment.newInstance());
    }
}
