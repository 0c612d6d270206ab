/*
 * Binds the scheduled recharge form's layout to its fragment. It looks up each view by id, assigns
 * the ten view fields and attaches click listeners to the submit button and to four tappable
 * areas: contacts, card, date and value. Each listener forwards the tap to a handler on the
 * fragment. bind runs once the layout is inflated, and unbind clears the assigned fields
 * afterwards. The binder writes the fragment's package-private fields directly, so it must stay in
 * the same package as the fragment.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the fragment type so that bind and unbind can reach its fields and handler
 * methods without casts.
 */
public class ScheduledRechargeAddFragment$$ViewBinder<T extends br.com.bellalio.recarga.ui.fragment.ScheduledRechargeAddFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView, which fails with the given description text when the
   * id is absent from source, and then castView, which converts it to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_phone_number, "field 'phoneNumberEditText'");
    target.phoneNumberEditText = finder.castView(view, R.id.edittext_phone_number, "field 'phoneNumberEditText'");
    view = finder.findRequiredView(source, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'");
    target.rechargeValueHeaderTextView = finder.castView(view, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
    target.rechargeValidityTextView = finder.castView(view, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'");
    target.rechargeDateHeaderTextView = finder.castView(view, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_date_value, "field 'rechargeDateValueTextView'");
    target.rechargeDateValueTextView = finder.castView(view, R.id.textview_recharge_date_value, "field 'rechargeDateValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
    target.creditCardForPaymentHeaderTextView = finder.castView(view, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'");
    target.creditCardForPaymentTextView = finder.castView(view, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'");
    view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    // The submit button is the only view that gets both a field and a click listener, which is why
    // its lookup description names both.
    view = finder.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = finder.castView(view, R.id.button_submit, "field 'submitButton'");
    // The debouncing listener filters out rapid repeated taps, so one tap sends at most one
    // onSubmitButtonClick and starts at most one permission chain.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSubmitButtonClick();
      }
    });
    // The four tappable areas are looked up only to get a listener, so no field keeps them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageview_contacts, "method 'onClickImageView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickImageView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_credit_card_last_4_numbers, "method 'onClickCreditCardLast4NumbersLinearLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickCreditCardLast4NumbersLinearLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_recharge_date, "method 'onClickRechargeDateLinearLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRechargeDateLinearLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearlayout_recharge_value, "method 'onClickRechargeValueLinearLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRechargeValueLinearLayout(p0);
      }
    });
  }

  /**
   * Only the ten assigned fields are set to null; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.phoneNumberEditText = null;
    target.rechargeValueHeaderTextView = null;
    target.rechargeValueTextView = null;
    target.rechargeValidityTextView = null;
    target.rechargeDateHeaderTextView = null;
    target.rechargeDateValueTextView = null;
    target.creditCardForPaymentHeaderTextView = null;
    target.creditCardForPaymentTextView = null;
    target.creditCardBrandImageView = null;
    target.submitButton = null;
  }
}
