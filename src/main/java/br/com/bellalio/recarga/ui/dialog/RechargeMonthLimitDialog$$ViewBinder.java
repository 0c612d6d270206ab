/*
 * Wires the monthly-limit dialog's view to RechargeMonthLimitDialog. bind stores the
 * available-limit, month-limit and completed-recharge text views and makes the OK button call
 * onClickCloseButton.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RechargeMonthLimitDialog$$ViewBinder<T extends RechargeMonthLimitDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three ids is required; a missing one makes bind throw with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.textview_limit_available_value, "field 'limitAvailableValueTextView'");
    target.limitAvailableValueTextView = finder.castView(view, R.id.textview_limit_available_value, "field 'limitAvailableValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_month_limit_value, "field 'monthLimitValueTextView'");
    target.monthLimitValueTextView = finder.castView(view, R.id.textview_month_limit_value, "field 'monthLimitValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_complete_value, "field 'rechargeCompleteValueTextView'");
    target.rechargeCompleteValueTextView = finder.castView(view, R.id.textview_recharge_complete_value, "field 'rechargeCompleteValueTextView'");
    view = finder.findRequiredView(source, R.id.button_ok, "method 'onClickCloseButton'");
    // The debouncing listener drops a second tap arriving while the first is still handled, so
    // dismiss runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The OK button's listener is not removed here; only the text view fields are cleared.
    target.limitAvailableValueTextView = null;
    target.monthLimitValueTextView = null;
    target.rechargeCompleteValueTextView = null;
  }
}
