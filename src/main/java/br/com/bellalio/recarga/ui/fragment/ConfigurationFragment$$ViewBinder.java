/*
 * Binds the configuration fragment's three notification checkboxes by id through ButterKnife and
 * casts each into its field; a missing id fails with the field description. unbind clears those
 * three references and nothing else, so the fragment must not use them afterwards.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class ConfigurationFragment$$ViewBinder<T extends br.com.bellalio.recarga.ui.fragment.ConfigurationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox_notification_1, "field 'mDay1Checkbox'");
    target.mDay1Checkbox = finder.castView(view, R.id.checkbox_notification_1, "field 'mDay1Checkbox'");
    view = finder.findRequiredView(source, R.id.checkbox_notification_5, "field 'mDay5Checkbox'");
    target.mDay5Checkbox = finder.castView(view, R.id.checkbox_notification_5, "field 'mDay5Checkbox'");
    view = finder.findRequiredView(source, R.id.checkbox_notification_27, "field 'mDay27Checkbox'");
    target.mDay27Checkbox = finder.castView(view, R.id.checkbox_notification_27, "field 'mDay27Checkbox'");
  }

  @Override public void unbind(T target) {
    target.mDay1Checkbox = null;
    target.mDay5Checkbox = null;
    target.mDay27Checkbox = null;
  }
}
