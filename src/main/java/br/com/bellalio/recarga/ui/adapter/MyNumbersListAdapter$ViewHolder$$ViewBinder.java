/*
 * Wires a MyNumbersListAdapter.ViewHolder to its row through ButterKnife.ViewBinder. bind finds
 * each required id in the source view and casts it to the field's type, and unbind sets the same
 * five fields back to null. Compared with the home row, it adds the lock image and the info label
 * and has no divider.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class MyNumbersListAdapter$ViewHolder$$ViewBinder<T extends MyNumbersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_number_list_icon_container, "field 'iconBkg'");
    target.iconBkg = finder.castView(view, R.id.home_number_list_icon_container, "field 'iconBkg'");
    view = finder.findRequiredView(source, R.id.my_numbers_label, "field 'labelTextView'");
    target.labelTextView = finder.castView(view, R.id.my_numbers_label, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.my_numbers_number, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.my_numbers_number, "field 'numberTextView'");
    // The lock image and info label are also looked up as required views, so the inflated row must
    // contain both even when bind later hides them.
    view = finder.findRequiredView(source, R.id.my_numbers_lock_img, "field 'lockerImageView'");
    target.lockerImageView = finder.castView(view, R.id.my_numbers_lock_img, "field 'lockerImageView'");
    view = finder.findRequiredView(source, R.id.my_numbers_info_label, "field 'addInfoTextView'");
    target.addInfoTextView = finder.castView(view, R.id.my_numbers_info_label, "field 'addInfoTextView'");
  }

  @Override public void unbind(T target) {
    target.iconBkg = null;
    target.labelTextView = null;
    target.numberTextView = null;
    target.lockerImageView = null;
    target.addInfoTextView = null;
  }
}
