/*
 * Stores the available-limit text view in its field and makes the available-limit row call
 * onClickRechargeLimitAvailableLinearLayout when tapped; unbind clears only the text view field.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RechargeMonthLimitFragment$$ViewBinder<T extends RechargeMonthLimitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_recharge_limit_available_value, "field 'rechargeLimitAvailableValueTextView'");
    target.rechargeLimitAvailableValueTextView = finder.castView(view, R.id.textview_recharge_limit_available_value, "field 'rechargeLimitAvailableValueTextView'");
    // The row is looked up only to attach the click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.linearlayout_recharge_limit_available, "method 'onClickRechargeLimitAvailableLinearLayout'");
    // ButterKnife's debouncing listener ignores extra taps that arrive before the first one has
    // been handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRechargeLimitAvailableLinearLayout();
      }
    });
  }

  /**
   * The click listener is not removed here; it stays on the row view.
   */
  @Override public void unbind(T target) {
    target.rechargeLimitAvailableValueTextView = null;
  }
}
