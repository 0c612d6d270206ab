/*
 * Stores the layout's RecyclerView, found by the generic recyclerview id, in the history
 * fragment's field, and clears it on unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeHistoryListFragment$$ViewBinder<T extends RechargeHistoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view or a view of the wrong type fails here, with the field name in the error
    // message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRechargeHistoryRecyclerView'");
    target.mRechargeHistoryRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRechargeHistoryRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRechargeHistoryRecyclerView = null;
  }
}
