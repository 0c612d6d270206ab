/*
 * Shows the customer's available top-up balance from CustomerCache, re-reading it on view creation
 * and on every resume. Tapping the balance row reads the cache again and opens a dialog with the
 * available balance, the month limit and the confirmed recharge amount. Both paths expect the
 * cache to already hold a customer, since each one reads its fields straight away.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.ui.dialog.RechargeMonthLimitDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RechargeMonthLimitFragment extends BaseFragment {

    @Bind(R.id.textview_recharge_limit_available_value) TextView rechargeLimitAvailableValueTextView;

    public static RechargeMonthLimitFragment newInstance() {
        return new RechargeMonthLimitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_month_limit, container, false);
        ButterKnife.bind(this, view);

        refreshUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    /**
     * The cache must hold a customer when the view is created or resumed, because its balance is
     * read directly.
     */
    private void refreshUi() {
        Customer customer = CustomerCache.getInstance().get();
        // The balance is turned into text with String.valueOf, then placed into the
        // label_money_value format string.
        rechargeLimitAvailableValueTextView.setText(getString(R.string.label_money_value,
                String.valueOf(customer.getTopupAvailableBalance())));
    }

    /**
     * The tap reaches this method through the debounced listener set up when the views are bound.
     */
    @OnClick(R.id.linearlayout_recharge_limit_available)
    public void onClickRechargeLimitAvailableLinearLayout() {
        // Reads the cache again at tap time, so the dialog shows the current values even if they
        // changed after the label was drawn.
        Customer customer = CustomerCache.getInstance().get();
        RechargeMonthLimitDialog rechargeMonthLimitDialog = new RechargeMonthLimitDialog(getContext(),
                customer.getTopupAvailableBalance(), customer.getMonthLimit(), customer.getConfirmedRecharge());
        rechargeMonthLimitDialog.show();
    }

}
