/*
 * Runs the start screen: it asks for the phone-state permission and then the accounts permission,
 * fetches the configuration, then fetches the home data for the stored MSISDN, and sends the user
 * to HomeActivity or LoginActivity. Each asynchronous step is started from the previous step's
 * callback. A granted permission leads to makeConfigurationRequest, ConfigurationRestCallback's
 * success leads to startMsisdnFlow and makeHomeRequest, and HomeRestCallback chooses the next
 * screen. A denied permission or a failed configuration request shows the retry layout, and its
 * click restarts from initializeUi. The two Call fields hold the in-flight requests so onDestroy
 * can cancel them.
 */
package br.com.bellalio.recarga.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.receiver.AlarmReceiver;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import retrofit2.Call;
import retrofit2.Response;

public class LaunchActivity extends BaseActivity implements OnPermissionGrantedListener,OnPermissionDeniedListener {

    @Bind(R.id.linearlayout_container) LinearLayout containerLinearLayout;
    @Bind(R.id.progressbar_logo) ProgressBar logoProgressBar;
    @Bind(R.id.linearlayout_retry) LinearLayout retryLinearLayout;

    private Call<ConfigurationAggregation> mConfigurationRestCall;
    private Call<HomeAggregation> mHomeRestCall;
    private String mMsisdn;

    /**
     * Wipes the stored preferences and both the configuration and home caches, then restarts the
     * launch flow from the first permission request.
     */
    public static void clearPreferencesAndStartActivity(Context context){
        Preferences.clear();
        ConfigurationCache.getInstance().delete();
        HomeCache.getInstance().delete();
        startInstance(context);
    }

    public static void startInstance(Context context){
        Bundle args = new Bundle();
        Intent intent = new Intent(context, LaunchActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so LaunchActivity
        // becomes the only screen and back cannot return to what was open before. NEW_TASK also
        // lets a context that is not an activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        //Alarms related
        AlarmReceiver.createAlarms(this);

        initialize();
    }

    private void initialize(){
        initializeToolbar(R.id.toolbar);
        // Binding must come before initializeUi, because initializeUi touches logoProgressBar and
        // retryLinearLayout, which stay null until ButterKnife.bind assigns them.
        ButterKnife.bind(this);
        loadExtras();
        configKeyboardSize(findViewById(android.R.id.content).getRootView());
        initializeUi();
    }

    /**
     * Starts the permission chain and is also re-run by the retry click. It resets the screen to
     * the loading state, then requests READ_PHONE_STATE. Granting moves on to the GET_ACCOUNTS
     * request; denying calls this activity's onPermissionDenied, which shows retry.
     */
    private void initializeUi(){
        logoProgressBar.setVisibility(View.VISIBLE);
        retryLinearLayout.setVisibility(View.GONE);
        PermissionValidator.with(this)
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        requestReadContactsPermission();
                    }
                })
                .setOnPermissionDeniedListener(this)
                .validate();
    }

    private void requestLocationPermission() {
        PermissionValidator.with(this)
                .setTitle(R.string.permission_location_title)
                .setMessage(R.string.permission_location_message)
                .setDeniedMessage(R.string.permission_location_denied_message)
                .setPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        requestReadContactsPermission();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                        requestReadContactsPermission();
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Second permission step, with the activity itself as both listeners. Granting leads to
     * onPermissionGranted (analytics and the configuration request); denying leads to
     * onPermissionDenied (the retry layout).
     */
    private void requestReadContactsPermission() {
        PermissionValidator.with(this)
                .setTitle(R.string.permission_read_contacts_to_login_title)
                .setMessage(R.string.permission_read_contacts_to_login_message)
                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                .setPermission(Manifest.permission.GET_ACCOUNTS)
                .setOnPermissionGrantedListener(this)
                .setOnPermissionDeniedListener(this)
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Reached from the GET_ACCOUNTS step once it is granted; this is where the network requests
     * begin.
     */
    @Override
    public void onPermissionGranted() {
        sendToAnalytics("LAUNCH");
        makeConfigurationRequest();
    }

    /**
     * Shared outcome of either permission being denied: the spinner stops, retry is offered, and
     * no request is sent.
     */
    @Override
    public void onPermissionDenied() {
        logoProgressBar.setVisibility(View.GONE);
        retryLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the retry layout's click. Restarting from initializeUi asks for both permissions
     * again, starting with the first.
     */
    @OnClick(R.id.linearlayout_retry)
    public void RetryLinearLayoutOnClick() {
        initializeUi();
    }

    private void loadExtras(){
        Intent intent = getIntent();
        if(intent != null){
            intent.getExtras();
        }
    }

    /**
     * Either call may still be null here when its step was never reached; a denied permission, for
     * example, leaves both unset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RetrofitUtils.executeCancel(mConfigurationRestCall, mHomeRestCall);
    }

    /**
     * Returning true consumes the long press on the logo; the method does nothing else.
     */
    @OnLongClick(R.id.imageview_logo)
    public boolean onLongClickImageViewLogo(){
        return true;
    }

    private void initializeLoginUi(){
        LoginActivity.startInstance(this);
    }

    /**
     * Hides both the spinner and retry before the home request. mMsisdn falls back to an empty
     * string when none is stored, and it is passed to getHome as is.
     */
    private void startMsisdnFlow(){
        logoProgressBar.setVisibility(View.GONE);
        retryLinearLayout.setVisibility(View.GONE);
        mMsisdn = Preferences.getString("PREFERENCE_MSISDN", "");

        makeHomeRequest();
    }

    /**
     * An inner class, so its callbacks can reach the activity's views and its flow methods.
     */
    private class ConfigurationRestCallback extends RestCallback<ConfigurationAggregation> {

        @Override
        public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            // A non-null body replaces the cached configuration and stamps IF_MODIFIED_SINCE with
            // the current time. A null body leaves the cache and timestamp as they were, and the
            // flow still goes on to the home request.
            if (response.body() != null) {
                ConfigurationCache.getInstance().set(response.body());
                Preferences.putDate("IF_MODIFIED_SINCE", DateUtils.getNow());
            }

            startMsisdnFlow();
        }

        @Override
        public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            // An error response ends the same way as a denied permission: retry is shown and the
            // flow stops here.
            logoProgressBar.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
            // A transport failure is handled exactly like an error response.
            logoProgressBar.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void makeConfigurationRequest() {
        if(Preferences.getDate("IF_MODIFIED_SINCE") != null) {
            mConfigurationRestCall = new RestFactory(this).getConfigurationRest().getConfigs();
        } else {
            mConfigurationRestCall = new RestFactory(this).getConfigurationRest().getConfigs();
        }
        // The call is kept in mConfigurationRestCall so onDestroy can cancel it; its response
        // arrives in ConfigurationRestCallback.
        mConfigurationRestCall.enqueue(new ConfigurationRestCallback());
    }

    /**
     * Chooses the next screen: a successful home response goes to HomeActivity, and any error or
     * failure goes to LoginActivity.
     */
    private class HomeRestCallback extends RestCallback<HomeAggregation> {

        @Override
        public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            // The body is cached as received, before the token header is checked and before the
            // screen changes.
            HomeCache.getInstance().set(response.body());

            // A non-empty X-MIP-USER-TOKEN header is stored with a "TOKEN " prefix, so the value
            // abc is saved as "TOKEN abc". An absent or empty header leaves any earlier stored
            // value untouched.
            if(!TextUtils.isEmpty(response.headers().get("X-MIP-USER-TOKEN"))){
                //Header authorization - X-MIP-USER-TOKEN
                Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION",
                        "TOKEN " + response.headers().get("X-MIP-USER-TOKEN"));
            }

            HomeActivity.startInstance(getBaseContext());
        }

        @Override
        public void onError(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            // A 403 also shows the blocked dialog built from the error body. For every error, 403
            // or not, the login screen is then started as well.
            if(response != null && response.code() == 403) {
                PhoneUtils.showDddBlockedDialog(LaunchActivity.this, response.errorBody());
            }
            initializeLoginUi();
        }

        @Override
        public void onFailure(Call<HomeAggregation> call, Throwable t) {
            initializeLoginUi();
        }
    }

    /**
     * Kept in mHomeRestCall so onDestroy can cancel it.
     */
    private void makeHomeRequest() {
        mHomeRestCall = new RestFactory(this).getHomeRest().getHome(mMsisdn);
        mHomeRestCall.enqueue(new HomeRestCallback());
    }
}
