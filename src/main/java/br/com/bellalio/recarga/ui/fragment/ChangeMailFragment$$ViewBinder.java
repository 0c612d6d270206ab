/*
 * Binds the change-mail fragment's e-mail field and save row, and routes taps on the row to
 * saveBtnPressed.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangeMailFragment$$ViewBinder<T extends ChangeMailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_change_mail_edittext_email, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.fragment_change_mail_edittext_email, "field 'mEmailEditText'");
    // One view serves both as the mLinearLayoutSave field and as the click target, so its lookup
    // names both. The listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.linearlayout_continue, "field 'mLinearLayoutSave' and method 'saveBtnPressed'");
    target.mLinearLayoutSave = finder.castView(view, R.id.linearlayout_continue, "field 'mLinearLayoutSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.saveBtnPressed();
      }
    });
  }

  /**
   * Only the two fields are cleared; the listener stays attached to the row.
   */
  @Override
  public void unbind(T target) {
    target.mEmailEditText = null;
    target.mLinearLayoutSave = null;
  }
}
