/*
 * Fills a CreditCardAddListAdapter.ViewHolder's view fields from the row view passed as source,
 * looking each one up by id through the ButterKnife Finder, and clears them again in unbind.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class CreditCardAddListAdapter$ViewHolder$$ViewBinder<T extends CreditCardAddListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source,
    // and castView then casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.linearlayout_credit_card_item, "field 'creditCardItemLinearLayout'");
    target.creditCardItemLinearLayout = finder.castView(view, R.id.linearlayout_credit_card_item, "field 'creditCardItemLinearLayout'");
    view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    target.creditCardLabelTextView = finder.castView(view, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    // The divider field is a plain View, so it takes the found view with no cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    target.dividerView = view;
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.creditCardItemLinearLayout = null;
    target.creditCardBrandImageView = null;
    target.creditCardLabelTextView = null;
    target.dividerView = null;
  }
}
