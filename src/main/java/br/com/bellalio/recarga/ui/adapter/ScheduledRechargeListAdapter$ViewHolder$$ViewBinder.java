/*
 * Binds one scheduled-recharge list row for ScheduledRechargeListAdapter.ViewHolder. bind looks up
 * the three text views and the expired-card view in the row, stores them on the holder's fields,
 * and unbind clears those fields again.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class ScheduledRechargeListAdapter$ViewHolder$$ViewBinder<T extends ScheduledRechargeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception, using the quoted description, if the row layout
    // lacks this id, so every row layout must contain all four views.
    view = finder.findRequiredView(source, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_scheduled_recharge_day, "field 'scheduledRechargeDayTextView'");
    target.scheduledRechargeDayTextView = finder.castView(view, R.id.textview_scheduled_recharge_day, "field 'scheduledRechargeDayTextView'");
    // The expired-card include is stored as a plain View with no cast, because the holder only
    // toggles its visibility.
    view = finder.findRequiredView(source, R.id.include_scheduled_recharge_credit_card_expired, "field 'scheduledRechargeCreditCardExpired'");
    target.scheduledRechargeCreditCardExpired = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the row views be released; the holder is unusable after this until
    // bound again.
    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.scheduledRechargeDayTextView = null;
    target.scheduledRechargeCreditCardExpired = null;
  }
}
