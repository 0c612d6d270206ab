/*
 * Hosts the SMS login step. start() passes an MSISDN and an auth request URL as extras, onCreate
 * reads them and hands both to LoginSmsFragment, and back restarts the launch flow instead of
 * leaving.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.fragment.LoginSmsFragment;

public class LoginSmsActivity extends BaseActivity {

    private String mMsisdn;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendToAnalytics("LOGIN_SMS");

        setContentView(R.layout.activity_login_sms);

        loadArguments();

        addFragment(R.id.screenGeneric_content, LoginSmsFragment.newInstance(mMsisdn, mUrl));
    }

    /**
     * Expects the intent to carry extras, which start() always supplies. An intent without extras
     * would throw here, while a missing key just yields null.
     */
    private void loadArguments(){
        mMsisdn = getIntent().getExtras().getString("ARGS_MSISDN");
        mUrl = getIntent().getExtras().getString("ARGS_REQUEST_AUTH_URL");
    }

    public static void start(Context context, String msisdn, String url) {
        Intent intent = new Intent(context, LoginSmsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ARGS_MSISDN", msisdn);
        intent.putExtra("ARGS_REQUEST_AUTH_URL", url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // LaunchActivity starts in a cleared task, so this screen is dropped rather than popped.
        LaunchActivity.startInstance(this);
    }
}
