/*
 * Connects the add-card fragment to its inflated layout. bind looks up the card number, expiry
 * month, expiry year, brand image and submit button by id, and stores each one in the matching
 * fragment field. It also routes submit-button clicks to onClickSubmitButton. unbind sets all five
 * fields back to null. findRequiredView fails when an id is absent from the layout, so every one
 * of these views must exist.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreditCardAddFragment$$ViewBinder<T extends CreditCardAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_credit_card, "field 'creditCardEditText'");
    target.creditCardEditText = finder.castView(view, R.id.edittext_credit_card, "field 'creditCardEditText'");
    view = finder.findRequiredView(source, R.id.edittext_expiration_month, "field 'expirationMonthEditText'");
    target.expirationMonthEditText = finder.castView(view, R.id.edittext_expiration_month, "field 'expirationMonthEditText'");
    view = finder.findRequiredView(source, R.id.edittext_expiration_year, "field 'expirationYearEditText'");
    target.expirationYearEditText = finder.castView(view, R.id.edittext_expiration_year, "field 'expirationYearEditText'");
    view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    view = finder.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onClickSubmitButton'");
    target.submitButton = finder.castView(view, R.id.button_submit, "field 'submitButton'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
    // onClickSubmitButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSubmitButton();
      }
    });
  }

  /**
   * After this call the view fields are null, so the fragment must not touch them until the next
   * bind.
   */
  @Override public void unbind(final T target) {
    target.creditCardEditText = null;
    target.expirationMonthEditText = null;
    target.expirationYearEditText = null;
    target.creditCardBrandImageView = null;
    target.submitButton = null;
  }
}
