/*
 * Loading runs in a fixed order: onCreateContainer builds the HomeRequester for the stored msisdn
 * and then requests the configuration, whose success and error callbacks both go on to request the
 * home. A home success calls showHome, which fills the container with the balance and month-limit
 * fragments, a three-column grid of value buttons read from RechargeValueCache, and the fast-list
 * fragment. Home errors and failures show a DynamicBox error state whose retry shows loading and
 * requests the home again, without reloading the configuration. Each menu item starts one screen.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.RechargeValueCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.requester.ConfigurationRequester;
import br.com.bellalio.recarga.network.requester.HomeRequester;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.BalanceFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeFastListFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeMonthLimitFragment;
import br.com.bellalio.recarga.util.DynamicBoxUtils;
import br.com.bellalio.recarga.util.Preferences;

import retrofit2.Response;

/**
 * Main screen, reached after launch, login, the SMS step and a recharge. It loads the
 * configuration and the home, then shows the cards and the recharge values from the cache, or
 * the problem with a retry; its menu opens the other screens.
 */
public class HomeActivity extends ContainerActivity implements ConfigurationRequester.View, HomeRequester.View {

    /**
     * Created in onCreateContainer and used by both configuration callbacks and by the retry
     * listener, so it must be set before any of them runs.
     */
    private HomeRequester mHomeRequester;

    /**
     * Callers pass non-activity contexts, so the home screen starts a task of its own.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, leaving
        // home as its root, so back leaves the app instead of returning to the screen that called
        // this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void onCreateContainer() {
        // Sent each time the container is created.
        sendToAnalytics("HOME");
        // After the SMS step nothing is cached yet: the home is loaded for the stored number.
        mHomeRequester = new HomeRequester(this, this, Preferences.getString("PREFERENCE_MSISDN", ""));
        // The container shows its loading state until the home answers.
        new ConfigurationRequester(this, this).request();
    }

    @Override
    public void onConfigurationRequestSuccess(Response<ConfigurationAggregation> response) {
        // The configuration response itself is not read here; its success only moves on to the
        // home request.
        mHomeRequester.request();
    }

    /**
     * The requester has told the problem; home goes on with the cached configuration.
     */
    @Override
    public void showErrorLayout() {
        // With this override the configuration's error leads to the same home request as its
        // success.
        mHomeRequester.request();
    }

    @Override
    public void onHomeRequestSuccess(Response<HomeAggregation> response) {
        showHome();
    }

    @Override
    public void onHomeRequestError(Response<HomeAggregation> response) {
        // Hands the raw error body to DynamicBoxUtils together with the retry listener.
        DynamicBoxUtils.showErrorHandler(this, getDynamicBox(), response.errorBody(), mRetryClickListener);
    }

    @Override
    public void onHomeRequestFailure() {
        // No response exists in this case, so only the retry listener is passed.
        DynamicBoxUtils.showNoInternetErrorHandler(this, getDynamicBox(), mRetryClickListener);
    }

    /**
     * Assigned when the activity is constructed, before onCreateContainer, but reads
     * mHomeRequester only on a click, by which time it has been set.
     */
    private final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loading replaces the error state while the repeated request runs.
            getDynamicBox().showLoadingLayout();
            mHomeRequester.request();
        }
    };

    private void showHome() {
        // Clears the loading or error state before content is added.
        getDynamicBox().hideAll();
        // The order of these calls is the order on screen: balance, month limit, the values grid,
        // then the fast list.
        putFragment(getContainerLinearLayout(), BalanceFragment.newInstance());
        putFragment(getContainerLinearLayout(), RechargeMonthLimitFragment.newInstance());

        GridLayout valuesGridLayout = new GridLayout(this);
        // Buttons fill rows left to right: 7 values give rows of 3, 3 and 1.
        valuesGridLayout.setColumnCount(3);
        // The values come from RechargeValueCache, not from the home response, so the grid shows
        // what the cache holds at this moment; an empty cache gives an empty grid.
        for (final RechargeValue rechargeValue : RechargeValueCache.getInstance().get()) {
            Button valueButton = new Button(this);
            valueButton.setText(getString(R.string.label_money_value, rechargeValue.getValue()));
            // A disabled button delivers no clicks, so only active values open the next screen.
            valueButton.setEnabled(rechargeValue.isActive());
            valueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped value goes on to the number choice; rechargeValue is final so
                    // this listener can capture it.
                    ChooseNumberToRechargeActivity.startInstance(HomeActivity.this, rechargeValue);
                }
            });
            valuesGridLayout.addView(valueButton);
        }
        getContainerLinearLayout().addView(valuesGridLayout);
        putFragment(getContainerLinearLayout(), RechargeFastListFragment.newInstance());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_recharge:
                // The menu passes null where the grid buttons pass their value.
                ChooseNumberToRechargeActivity.startInstance(this, null);
                return true;
            case R.id.action_my_numbers:
                MyNumbersActivity.startInstance(this);
                return true;
            case R.id.action_credit_cards:
                CreditCardListActivity.startInstance(this);
                return true;
            case R.id.action_scheduled_recharges:
                ScheduledRechargeListActivity.startInstance(this);
                return true;
            case R.id.action_recharge_history:
                RechargeHistoryActivity.startInstance(this);
                return true;
            case R.id.action_configuration:
                ConfigurationActivity.startInstance(this);
                return true;
            case R.id.action_change_mail:
                ChangeMailActivity.startInstance(this);
                return true;
            case R.id.action_about:
                AboutActivity.startInstance(this);
                return true;
            default:
                // Any other item, such as a toolbar item the superclass handles, goes to the
                // superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
