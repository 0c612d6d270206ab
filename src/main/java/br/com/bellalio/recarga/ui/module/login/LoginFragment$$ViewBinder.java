/*
 * Binds the login fragment's views to its fields and its submit click to onClickSubmitButton
 * through ButterKnife's ViewBinder contract. bind looks up each view by id in the source and casts
 * it where the field type needs it. unbind clears every field that bind set, so the fragment keeps
 * no view references after teardown.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.viewflipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewflipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.single_sim_container, "field 'singleSimContainer'");
    target.singleSimContainer = view;
    view = finder.findRequiredView(source, R.id.multi_sim_container, "field 'multiSimContainer'");
    target.multiSimContainer = view;
    view = finder.findRequiredView(source, R.id.phone_sim_view_1, "field 'phoneSim1View'");
    target.phoneSim1View = finder.castView(view, R.id.phone_sim_view_1, "field 'phoneSim1View'");
    view = finder.findRequiredView(source, R.id.phone_sim_view_2, "field 'phoneSim2View'");
    target.phoneSim2View = finder.castView(view, R.id.phone_sim_view_2, "field 'phoneSim2View'");
    // The same view backs both the submitButton field and the click handler, so a single lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onClickSubmitButton'");
    target.submitButton = finder.castView(view, R.id.button_submit, "field 'submitButton'");
    // The debouncing listener ignores clicks that follow one another too closely, so a rapid
    // double tap calls onClickSubmitButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewFlipper = null;
    target.singleSimContainer = null;
    target.multiSimContainer = null;
    target.phoneSim1View = null;
    target.phoneSim2View = null;
    target.submitButton = null;
  }
}
