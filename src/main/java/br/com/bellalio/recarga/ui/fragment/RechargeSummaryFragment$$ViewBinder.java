/*
 * Connects RechargeSummaryFragment's view fields and handlers to its inflated layout. bind looks
 * up each id in the source, casts the view to the field's type and stores it on the target. It
 * also attaches listeners that forward the CVV editor action and three click targets to the
 * fragment's methods. unbind later clears the stored view fields.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife.bind(this, view) in the fragment reaches this class through its name suffix; T is
 * bounded by the fragment type so bind can assign its package-private fields directly from the
 * same package.
 */
public class RechargeSummaryFragment$$ViewBinder<T extends br.com.bellalio.recarga.ui.fragment.RechargeSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from the source, and the quoted text names
   * the field or method in that failure. castView then casts to the field's declared type, so a
   * layout view of the wrong class fails with the same description instead of later in the
   * fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_phone_number, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.edittext_phone_number, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.edittext_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.edittext_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
    target.creditCardForPaymentHeaderTextView = finder.castView(view, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
    view = finder.findRequiredView(source, R.id.textview_exp_date_header, "field 'creditCardExpirationHeaderTextView'");
    target.creditCardExpirationHeaderTextView = finder.castView(view, R.id.textview_exp_date_header, "field 'creditCardExpirationHeaderTextView'");
    // The divider field is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.fragment_recharge_values_msisdn_divider, "field 'serviceValueContainerDivider'");
    target.serviceValueContainerDivider = view;
    view = finder.findRequiredView(source, R.id.fragment_recharge_summary_service_value_container, "field 'serviceValueContainer'");
    target.serviceValueContainer = finder.castView(view, R.id.fragment_recharge_summary_service_value_container, "field 'serviceValueContainer'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_summary_raw_value_textview, "field 'rawValueTextView'");
    target.rawValueTextView = finder.castView(view, R.id.fragment_recharge_summary_raw_value_textview, "field 'rawValueTextView'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_summary_service_value_textview, "field 'serviceValueTextView'");
    target.serviceValueTextView = finder.castView(view, R.id.fragment_recharge_summary_service_value_textview, "field 'serviceValueTextView'");
    view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_expiration, "field 'creditCardExpirationTextView'");
    target.creditCardExpirationTextView = finder.castView(view, R.id.textview_credit_card_expiration, "field 'creditCardExpirationTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'");
    target.creditCardForPaymentTextView = finder.castView(view, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_summary_cvv_info_textview, "field 'cvvInfoTextView'");
    target.cvvInfoTextView = finder.castView(view, R.id.fragment_recharge_summary_cvv_info_textview, "field 'cvvInfoTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_not_found, "field 'creditCardNotFoundTextView'");
    target.creditCardNotFoundTextView = finder.castView(view, R.id.textview_credit_card_not_found, "field 'creditCardNotFoundTextView'");
    view = finder.findRequiredView(source, R.id.edittext_cvv_inputlayout, "field 'cvvLayoutTextView'");
    target.cvvLayoutTextView = finder.castView(view, R.id.edittext_cvv_inputlayout, "field 'cvvLayoutTextView'");
    // One lookup serves both the cvvTextView field and the editor-action listener, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.edittext_cvv, "field 'cvvTextView' and method 'onEditorAction'");
    target.cvvTextView = finder.castView(view, R.id.edittext_cvv, "field 'cvvTextView'");
    ((TextView) view).setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override public boolean onEditorAction(
            TextView p0,
            int p1,
            KeyEvent p2
          ) {
            // The fragment's return value is passed back unchanged, so an editor action counts as
            // handled only when the fragment returns true, which it does for Done alone.
            return target.onEditorAction(p0, p1, p2);
          }
        });
    view = finder.findRequiredView(source, R.id.button_advance, "field 'adavanceButton' and method 'onAdvanceButtonClick'");
    target.adavanceButton = finder.castView(view, R.id.button_advance, "field 'adavanceButton'");
    // DebouncingOnClickListener collapses quick repeated taps into one doClick, so a double tap
    // does not flip the card or submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAdvanceButtonClick();
        }
      });
    // Submit click is routed to onSubmitButtonClick, which starts the permission checks before any
    // request is sent.
    view = finder.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = finder.castView(view, R.id.button_submit, "field 'submitButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_choose_number_card_back, "field 'cardBack'");
    target.cardBack = finder.castView(view, R.id.fragment_choose_number_card_back, "field 'cardBack'");
    view = finder.findRequiredView(source, R.id.fragment_choose_number_card, "field 'cardFront'");
    target.cardFront = finder.castView(view, R.id.fragment_choose_number_card, "field 'cardFront'");
    // This row has only a click handler and no field, so unbind has nothing to clear for it; the
    // clicked view is forwarded as the handler's argument.
    view = finder.findRequiredView(source, R.id.linearlayout_credit_card_last_4_numbers, "method 'creditCardLast4NumbersEditText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.creditCardLast4NumbersEditText(p0
          );
        }
      });
  }

  /**
   * Sets every one of the 19 view fields assigned in bind back to null so the fragment no longer
   * references views of a destroyed layout; listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.creditCardForPaymentHeaderTextView = null;
    target.creditCardExpirationHeaderTextView = null;
    target.serviceValueContainerDivider = null;
    target.serviceValueContainer = null;
    target.rawValueTextView = null;
    target.serviceValueTextView = null;
    target.creditCardBrandImageView = null;
    target.creditCardExpirationTextView = null;
    target.creditCardForPaymentTextView = null;
    target.cvvInfoTextView = null;
    target.creditCardNotFoundTextView = null;
    target.cvvLayoutTextView = null;
    target.cvvTextView = null;
    target.adavanceButton = null;
    target.submitButton = null;
    target.cardBack = null;
    target.cardFront = null;
  }
}
