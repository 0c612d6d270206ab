/*
 * Connects ScheduledRechargeDetailFragment to its inflated layout. bind looks up fourteen views by
 * resource id from source, casts each one to its field's type where needed, and stores it in the
 * fragment's package-private fields. It then attaches click handlers for the submit button and for
 * the date and value rows. unbind nulls the same fourteen fields, so the fields are only usable
 * between a bind and the following unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * A binder for the scheduled recharge detail fragment.
 */
public class ScheduledRechargeDetailFragment$$ViewBinder<T extends ScheduledRechargeDetailFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails rather than returning null when an id is missing from source, and its
     * description string names the field or method for that failure's message. castView uses the
     * same string when the found view's type does not match the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines overwrites it before it is
        // read.
        View view;
        view = finder.findRequiredView(source, R.id.textview_phone_number_header, "field 'phoneNumberHeaderTextView'");
        target.phoneNumberHeaderTextView = finder.castView(view, R.id.textview_phone_number_header, "field 'phoneNumberHeaderTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'");
        target.rechargeValueHeaderTextView = finder.castView(view, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
        target.creditCardForPaymentHeaderTextView = finder.castView(view, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'");
        target.rechargeDateHeaderTextView = finder.castView(view, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'");
        
        view = finder.findRequiredView(source, R.id.edittext_phone_number, "field 'phoneNumberTextView'");
        target.phoneNumberTextView = finder.castView(view, R.id.edittext_phone_number, "field 'phoneNumberTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
        target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
        target.rechargeValidityTextView = finder.castView(view, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'");
        
        view = finder.findRequiredView(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPayment'");
        target.creditCardForPayment = finder.castView(view, R.id.textview_credit_card_for_payment, "field 'creditCardForPayment'");
        
        view = finder.findRequiredView(source, R.id.textview_recharge_date_value, "field 'rechargeDateEditText'");
        target.rechargeDateEditText = finder.castView(view, R.id.textview_recharge_date_value, "field 'rechargeDateEditText'");
        
        view = finder.findRequiredView(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
        target.creditCardBrandImageView = finder.castView(view, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'");
        
        // These three fields are declared as plain View, so the found view is assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.view_credit_card_expired, "field 'creditCardExpiredView'");
        target.creditCardExpiredView = view;
        
        view = finder.findRequiredView(source, R.id.view_dropdown_recharge_value, "field 'dropdownRechargeValueView'");
        target.dropdownRechargeValueView = view;

        view = finder.findRequiredView(source, R.id.view_dropdown_recharge_date, "field 'dropdownRechargeDateView'");
        target.dropdownRechargeDateView = view;

        // The submit button is both a bound field and a click target, so one lookup serves both
        // and the description names both.
        view = finder.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
        target.submitButton = finder.castView(view, R.id.button_submit, "field 'submitButton'");
        // DebouncingOnClickListener forwards clicks to doClick and drops repeats that arrive in
        // quick succession, so a double tap calls onSubmitButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitButtonClick();
            }
        });

        // The two row layouts have no field, only click handlers that pass the clicked view to the
        // fragment; the fragment ignores these clicks unless its state is EDIT.
        view = finder.findRequiredView(source, R.id.linearlayout_recharge_date, "method 'onClickRechargeDateLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRechargeDateLinearLayout(view);
            }
        });

        view = finder.findRequiredView(source, R.id.linearlayout_recharge_value, "method 'onClickRechargeValueLinearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRechargeValueLinearLayout(view);
            }
        });
    }

    /**
     * Clears every field that bind set, so the fragment keeps no view references; the click
     * listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.phoneNumberHeaderTextView = null;
        target.rechargeValueHeaderTextView = null;
        target.creditCardForPaymentHeaderTextView = null;
        target.rechargeDateHeaderTextView = null;
        target.phoneNumberTextView = null;
        target.rechargeValueTextView = null;
        target.rechargeValidityTextView = null;
        target.creditCardForPayment = null;
        target.rechargeDateEditText = null;
        target.creditCardBrandImageView = null;
        target.creditCardExpiredView = null;
        target.dropdownRechargeValueView = null;
        target.dropdownRechargeDateView = null;
        target.submitButton = null;
    }
}
