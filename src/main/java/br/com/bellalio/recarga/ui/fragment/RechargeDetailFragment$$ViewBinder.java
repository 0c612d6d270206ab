/*
 * Looks up the three text views of the recharge detail layout and stores them in the matching
 * fields of a RechargeDetailFragment, then clears those fields on unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeDetailFragment$$ViewBinder<T extends RechargeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the layout, and the quoted
    // field name is used in that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
    target.rechargeValidityTextView = finder.castView(view, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_phone_number, "field 'rechargePhoneNumberTextView'");
    target.rechargePhoneNumberTextView = finder.castView(view, R.id.textview_recharge_phone_number, "field 'rechargePhoneNumberTextView'");
  }

  /**
   * Nulling the fields means the fragment keeps no references to views after its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.rechargeValueTextView = null;
    target.rechargeValidityTextView = null;
    target.rechargePhoneNumberTextView = null;
  }
}
