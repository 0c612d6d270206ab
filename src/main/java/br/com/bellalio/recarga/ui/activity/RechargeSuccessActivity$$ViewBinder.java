/*
 * Assigns RechargeSuccessActivity's container field from the inflated views, failing with the
 * field description if that id is missing, and nulls the field on unbind.
 */
package br.com.bellalio.recarga.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeSuccessActivity$$ViewBinder<T extends RechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearlayout_container, "field 'containerLinearLayout'");
    target.containerLinearLayout = finder.castView(view, R.id.linearlayout_container, "field 'containerLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.containerLinearLayout = null;
  }
}
