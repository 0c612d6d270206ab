/*
 * Connects the views of the recharge result layout to RechargeSuccessFragment's fields and click
 * handlers, and later clears those fields. bind finds each id in the source and casts the view to
 * the field's declared type before assigning it. It also attaches four debounced click listeners,
 * each forwarding the clicked view to a fragment method. unbind nulls the same seventeen fields
 * that bind sets, so the fragment holds no views after its layout is released. bind has to run
 * before any fragment code reads these fields.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RechargeSuccessFragment$$ViewBinder<T extends RechargeSuccessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout makes binding fail at
   * once, with the quoted description in the error. The fragment is never left with some fields
   * bound and others silently null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a field and a click target, so its description names the field and the
    // method. The one lookup serves both the assignment and the listener below.
    view = finder.findRequiredView(source, R.id.linearlayout_add_scheduled_recharge, "field 'addScheduledRechargeLinearLayout' and method 'onClickCloseAddScheduledRecharge'");
    // castView converts the view to the field's declared type, here Button. If the layout holds a
    // different widget under this id, binding fails here rather than at first use.
    target.addScheduledRechargeLinearLayout = finder.castView(view, R.id.linearlayout_add_scheduled_recharge, "field 'addScheduledRechargeLinearLayout'");
    // DebouncingOnClickListener lets only one click through until the current one has been
    // handled. A quick double tap therefore does not call the handler twice, which here would open
    // the scheduling screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCloseAddScheduledRecharge(p0);
      }
    });
    // The remaining fields follow the same pattern: look up the required view by id, then cast and
    // assign it. The order of these lookups does not matter because each id is resolved on its
    // own.
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_success_msisdn, "field 'msisdnSuccessTextView'");
    target.msisdnSuccessTextView = finder.castView(view, R.id.textview_success_msisdn, "field 'msisdnSuccessTextView'");
    view = finder.findRequiredView(source, R.id.textview_error_msisdn, "field 'msisdnErrorTextView'");
    target.msisdnErrorTextView = finder.castView(view, R.id.textview_error_msisdn, "field 'msisdnErrorTextView'");
    view = finder.findRequiredView(source, R.id.textview_success_message, "field 'successMessageTextView'");
    target.successMessageTextView = finder.castView(view, R.id.textview_success_message, "field 'successMessageTextView'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_title_textview, "field 'successTitleTextView'");
    target.successTitleTextView = finder.castView(view, R.id.fragment_recharge_success_title_textview, "field 'successTitleTextView'");
    view = finder.findRequiredView(source, R.id.linearlayout_fragment_recharge_success_header, "field 'fragmentRechargeSuccessHeaderLinearLayout'");
    target.fragmentRechargeSuccessHeaderLinearLayout = finder.castView(view, R.id.linearlayout_fragment_recharge_success_header, "field 'fragmentRechargeSuccessHeaderLinearLayout'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_send_mail_container, "field 'registerMailContainer'");
    target.registerMailContainer = finder.castView(view, R.id.fragment_recharge_success_send_mail_container, "field 'registerMailContainer'");
    view = finder.findRequiredView(source, R.id.fragment_success_saved_number_container, "field 'changeSavedNameRegisteredContainer'");
    target.changeSavedNameRegisteredContainer = finder.castView(view, R.id.fragment_success_saved_number_container, "field 'changeSavedNameRegisteredContainer'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_nsu_container, "field 'nsuContainer'");
    target.nsuContainer = finder.castView(view, R.id.fragment_recharge_success_nsu_container, "field 'nsuContainer'");
    view = finder.findRequiredView(source, R.id.textview_nsu_value, "field 'mNsuTextView'");
    target.mNsuTextView = finder.castView(view, R.id.textview_nsu_value, "field 'mNsuTextView'");
    view = finder.findRequiredView(source, R.id.fragment_success_textview_number_name, "field 'mSavedNumberNameTextView'");
    target.mSavedNumberNameTextView = finder.castView(view, R.id.fragment_success_textview_number_name, "field 'mSavedNumberNameTextView'");
    view = finder.findRequiredView(source, R.id.fragment_success_number_label_info, "field 'mSavedNumberWarnTextView'");
    target.mSavedNumberWarnTextView = finder.castView(view, R.id.fragment_success_number_label_info, "field 'mSavedNumberWarnTextView'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_error_message, "field 'mErrorMessage'");
    target.mErrorMessage = finder.castView(view, R.id.fragment_recharge_success_error_message, "field 'mErrorMessage'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_error_container, "field 'mErrorContainer'");
    target.mErrorContainer = finder.castView(view, R.id.fragment_recharge_success_error_container, "field 'mErrorContainer'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_success_container, "field 'mSuccessContainer'");
    target.mSuccessContainer = finder.castView(view, R.id.fragment_recharge_success_success_container, "field 'mSuccessContainer'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_edittext_email, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.fragment_recharge_success_edittext_email, "field 'mEmailEditText'");
    // The close image has no field, only a handler, so it is looked up for its listener alone. For
    // the same reason it does not appear in unbind.
    view = finder.findRequiredView(source, R.id.imageview_close, "method 'onClickCloseImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCloseImageView(p0);
      }
    });
    // The change-name row only forwards the click. Whether a dialog opens is decided by the
    // fragment's changeSavedName, which does nothing until a number has been saved.
    view = finder.findRequiredView(source, R.id.fragment_success_linearlayout_change_name, "method 'changeSavedName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeSavedName(p0);
      }
    });
    // Clicks on the register button go to registerMail, which starts the network request that
    // records the typed e-mail.
    view = finder.findRequiredView(source, R.id.fragment_recharge_success_register_mail_btn, "method 'registerMail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.registerMail(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views. Any handler
   * that fires after this point must not rely on the fragment's bound fields.
   */
  @Override public void unbind(T target) {
    target.addScheduledRechargeLinearLayout = null;
    target.rechargeValueTextView = null;
    target.msisdnSuccessTextView = null;
    target.msisdnErrorTextView = null;
    target.successMessageTextView = null;
    target.successTitleTextView = null;
    target.fragmentRechargeSuccessHeaderLinearLayout = null;
    target.registerMailContainer = null;
    target.changeSavedNameRegisteredContainer = null;
    target.nsuContainer = null;
    target.mNsuTextView = null;
    target.mSavedNumberNameTextView = null;
    target.mSavedNumberWarnTextView = null;
    target.mErrorMessage = null;
    target.mErrorContainer = null;
    target.mSuccessContainer = null;
    target.mEmailEditText = null;
  }
}
