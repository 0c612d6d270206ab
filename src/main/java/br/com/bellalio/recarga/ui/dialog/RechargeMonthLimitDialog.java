/*
 * Shows a dialog with three money amounts: limit still available, the monthly limit and recharges
 * already confirmed. The constructor only stores the numbers; show inflates the layout, binds the
 * text views, formats each number with the label_money_value string, and wraps the view in an
 * AlertDialog. The OK button closes the dialog.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RechargeMonthLimitDialog {

    @Bind(R.id.textview_limit_available_value)
    TextView limitAvailableValueTextView;

    @Bind(R.id.textview_month_limit_value)
    TextView monthLimitValueTextView;

    @Bind(R.id.textview_recharge_complete_value)
    TextView rechargeCompleteValueTextView;

    private Context mContext;

    /**
     * Whole-number amounts, each passed unchanged as the format argument of label_money_value.
     */
    private int mLimitAvailableValue;
    private int mMonthLimitValue;
    private int mConfirmedRecharge;

    /**
     * Assigned in show, so dismiss before show throws.
     */
    private AlertDialog mAlertDialog;

    public RechargeMonthLimitDialog(Context context, int limitAvailableValue, int monthLimitValue, int confirmedRecharge) {
        mContext = context;

        mLimitAvailableValue = limitAvailableValue;
        mMonthLimitValue = monthLimitValue;
        mConfirmedRecharge = confirmedRecharge;
    }

    public void show() {
        View view = initializeView();

        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();

        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    @SuppressLint("InflateParams")
    private View initializeView() {
        // Inflated with no parent since the dialog supplies one; the InflateParams lint warning is
        // suppressed for that reason.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge_month_limit, null);

        // Binding has to come before initializeUi, which writes into the bound text views.
        ButterKnife.bind(this, view);

        initializeUi();

        return view;
    }

    private void initializeUi() {
        limitAvailableValueTextView.setText((mContext.getString(R.string.label_money_value, mLimitAvailableValue)));
        monthLimitValueTextView.setText((mContext.getString(R.string.label_money_value, mMonthLimitValue)));
        rechargeCompleteValueTextView.setText((mContext.getString(R.string.label_money_value, mConfirmedRecharge)));
    }

    @OnClick(R.id.button_ok)
    public void onClickCloseButton(View view) {
        // Closes the dialog shown by show.
        dismiss();
    }

}
