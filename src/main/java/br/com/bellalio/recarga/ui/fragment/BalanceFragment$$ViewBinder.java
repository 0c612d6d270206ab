/*
 * Wires the balance fragment's views and its click handler from an inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. unbind
 * clears those fields again, so the fragment holds no views after its layout is torn down. The
 * description strings only name the field or method for the error raised when a view is missing or
 * of the wrong type.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the id is absent, so every one of these ids must exist in the
        // layout passed as source.
        view = finder.findRequiredView(source, R.id.linearlayout_balance_success, "field 'balanceSuccessLinearLayout'");
        target.balanceSuccessLinearLayout = finder.castView(view, R.id.linearlayout_balance_success, "field 'balanceSuccessLinearLayout'");
        view = finder.findRequiredView(source, R.id.textview_balance_amount, "field 'balanceAmountTextView'");
        target.balanceAmountTextView = finder.castView(view, R.id.textview_balance_amount, "field 'balanceAmountTextView'");
        view = finder.findRequiredView(source, R.id.textview_balance_check_hour, "field 'balanceCheckHourTextView'");
        target.balanceCheckHourTextView = finder.castView(view, R.id.textview_balance_check_hour, "field 'balanceCheckHourTextView'");
        view = finder.findRequiredView(source, R.id.textview_balance_expiration, "field 'balanceExpirationTextView'");
        target.balanceExpirationTextView = finder.castView(view, R.id.textview_balance_expiration, "field 'balanceExpirationTextView'");
        view = finder.findRequiredView(source, R.id.linearlayout_balance_error, "field 'balanceErrorLinearLayout'");
        target.balanceErrorLinearLayout = finder.castView(view, R.id.linearlayout_balance_error, "field 'balanceErrorLinearLayout'");
        view = finder.findRequiredView(source, R.id.textview_balance_error_message, "field 'balanceErrorMessageTextView'");
        target.balanceErrorMessageTextView = finder.castView(view, R.id.textview_balance_error_message, "field 'balanceErrorMessageTextView'");
        view = finder.findRequiredView(source, R.id.linearlayout_balance_loading, "field 'balanceLoadingLinearLayout'");
        target.balanceLoadingLinearLayout = finder.castView(view, R.id.linearlayout_balance_loading, "field 'balanceLoadingLinearLayout'");
        // The clickable balance row is not stored in a field. Only a listener is attached, which
        // forwards the view to the fragment and ignores repeated taps in quick succession.
        view = finder.findRequiredView(source, R.id.linearlayout_balance, "method 'onClickBalanceLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickBalanceLinearLayout(p0);
            }
        });
    }

    /**
     * The click listener set in bind stays on the row; only the seven view fields are reset to
     * null.
     */
    @Override
    public void unbind(T target) {
        target.balanceSuccessLinearLayout = null;
        target.balanceAmountTextView = null;
        target.balanceCheckHourTextView = null;
        target.balanceExpirationTextView = null;
        target.balanceErrorLinearLayout = null;
        target.balanceErrorMessageTextView = null;
        target.balanceLoadingLinearLayout = null;
    }
}
