package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.EditText;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the code and description fields and the back button's click and long-click handlers.
 * findRequiredView throws if a view id is missing from the layout.
 */
public class LoginSmsFragment$$ViewBinder<T extends LoginSmsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edittext_sms_code, "field 'mSmsCodeEditText'");
    target.mSmsCodeEditText = finder.castView(view, R.id.edittext_sms_code, "field 'mSmsCodeEditText'");
    view = finder.findRequiredView(source, R.id.button_back, "method 'onClickBackButton' and method 'onLongClickBackButton'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so the launch
    // screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClickBackButton();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_sms_sending_sms_edittext, "field 'mSmsSignInDescriptionTextView' and method 'onLongClickSmsSignInDescriptionTextView'");
    target.mSmsSignInDescriptionTextView = finder.castView(view, R.id.fragment_login_sms_sending_sms_edittext, "field 'mSmsSignInDescriptionTextView'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClickSmsSignInDescriptionTextView();
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners stay attached to views that are going away with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.mSmsCodeEditText = null;
    target.mSmsSignInDescriptionTextView = null;
  }
}
