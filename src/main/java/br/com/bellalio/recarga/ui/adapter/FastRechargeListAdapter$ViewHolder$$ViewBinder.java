/*
 * Fills a FastRechargeListAdapter.ViewHolder's phone number, recharge value and divider fields
 * from the row view by id through the ButterKnife Finder, and clears them in unbind.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class FastRechargeListAdapter$ViewHolder$$ViewBinder<T extends FastRechargeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is missing; the two text views
    // are cast to TextView, while the divider stays a plain View.
    view = finder.findRequiredView(source, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    target.dividerView = view;
  }

  @Override public void unbind(T target) {
    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.dividerView = null;
  }
}
