/*
 * Fills a MyNumbersHomeListAdapter.ViewHolder's view fields from an inflated row through
 * ButterKnife.ViewBinder, and clears them again. bind looks up each id in the source view and
 * casts it to the type of the matching field. unbind sets the same four fields back to null, so
 * the holder stops referring to the row's views.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class MyNumbersHomeListAdapter$ViewHolder$$ViewBinder<T extends MyNumbersHomeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_number_list_icon_container, "field 'iconBkg'");
    target.iconBkg = finder.castView(view, R.id.home_number_list_icon_container, "field 'iconBkg'");
    view = finder.findRequiredView(source, R.id.my_numbers_label, "field 'labelTextView'");
    target.labelTextView = finder.castView(view, R.id.my_numbers_label, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.my_numbers_number, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.my_numbers_number, "field 'numberTextView'");
    // The divider field is typed as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.home_number_divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.iconBkg = null;
    target.labelTextView = null;
    target.numberTextView = null;
    target.divider = null;
  }
}
