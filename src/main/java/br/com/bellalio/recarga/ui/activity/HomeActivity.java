package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CustomerCache;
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
import br.com.bellalio.recarga.util.AlertDialogUtils;

import retrofit2.Response;

/**
 * Main screen, reached after launch, login, the SMS step and a recharge. It refreshes the
 * configuration and the home, then shows the cards and the recharge values from the cache; its
 * menu opens the other screens.
 */
public class HomeActivity extends ContainerActivity implements ConfigurationRequester.View, HomeRequester.View {

    private HomeRequester mHomeRequester;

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
        sendToAnalytics("HOME");
        mHomeRequester = new HomeRequester(this, this, CustomerCache.getInstance().get().getMsisdn());
        // The container shows its loading state until the refresh answers.
        new ConfigurationRequester(this, this).request();
    }

    @Override
    public void onConfigurationRequestSuccess(Response<ConfigurationAggregation> response) {
        mHomeRequester.request();
    }

    /**
     * The requester has told the problem; home goes on with the cached configuration.
     */
    @Override
    public void showErrorLayout() {
        mHomeRequester.request();
    }

    @Override
    public void onHomeRequestSuccess(Response<HomeAggregation> response) {
        showHome();
    }

    /**
     * On an error or a failure the cards show the cached home, under the problem.
     */
    @Override
    public void onHomeRequestError(Response<HomeAggregation> response) {
        AlertDialogUtils.showErrorMessageDialog(this, response.errorBody());
        showHome();
    }

    @Override
    public void onHomeRequestFailure() {
        AlertDialogUtils.showNoInternetErrorDialog(this);
        showHome();
    }

    private void showHome() {
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), BalanceFragment.newInstance());
        putFragment(getContainerLinearLayout(), RechargeMonthLimitFragment.newInstance());

        GridLayout valuesGridLayout = new GridLayout(this);
        valuesGridLayout.setColumnCount(3);
        for (final RechargeValue rechargeValue : RechargeValueCache.getInstance().get()) {
            Button valueButton = new Button(this);
            valueButton.setText(getString(R.string.label_money_value, rechargeValue.getValue()));
            valueButton.setEnabled(rechargeValue.isActive());
            valueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_recharge:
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
                return super.onOptionsItemSelected(item);
        }
    }
}
