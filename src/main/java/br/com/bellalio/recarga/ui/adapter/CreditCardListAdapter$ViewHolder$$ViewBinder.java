/*
 * Fills a CreditCardListAdapter.ViewHolder's six view fields from the item view by id through the
 * ButterKnife Finder, and clears all of them in unbind.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class CreditCardListAdapter$ViewHolder$$ViewBinder<T extends CreditCardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description if its id is missing from the
    // item view, and castView casts the found view to the field's type, failing likewise on a type
    // mismatch.
    view = finder.findRequiredView(source, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    target.creditCardLabelTextView = finder.castView(view, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_last_4_digits, "field 'creditCardLast4DigitsTextView'");
    target.creditCardLast4DigitsTextView = finder.castView(view, R.id.textview_credit_card_last_4_digits, "field 'creditCardLast4DigitsTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_validity, "field 'creditCardValidityTextView'");
    target.creditCardValidityTextView = finder.castView(view, R.id.textview_credit_card_validity, "field 'creditCardValidityTextView'");
    // The validity alert and the divider fields are plain Views, so they take the found view
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_credit_card_validity_alert, "field 'creditCardValidityAlertView'");
    target.creditCardValidityAlertView = view;
    view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
  }

  /**
   * Nulling every field releases the holder's references to the item's views.
   */
  @Override public void unbind(T target) {
    target.creditCardLabelTextView = null;
    target.creditCardLast4DigitsTextView = null;
    target.creditCardValidityTextView = null;
    target.creditCardValidityAlertView = null;
    target.creditCardBrandImageView = null;
    target.viewDivider = null;
  }
}
