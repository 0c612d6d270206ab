/*
 * Stores the fast recharge list view from the layout in the fragment's field, and clears it again
 * on unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeFastListFragment$$ViewBinder<T extends RechargeFastListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_fast_recharge, "field 'mFastRechargeListView'");
    target.mFastRechargeListView = finder.castView(view, R.id.listview_fast_recharge, "field 'mFastRechargeListView'");
  }

  /**
   * Only the reference is dropped; the adapter and click listener stay attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.mFastRechargeListView = null;
  }
}
