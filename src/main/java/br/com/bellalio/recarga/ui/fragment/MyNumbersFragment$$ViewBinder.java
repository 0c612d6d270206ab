/*
 * Binds mMyNumbersRecyclerView to R.id.recyclerview in bind, which fails when that view is
 * missing. unbind clears the field, so the fragment keeps no reference to the view after teardown.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class MyNumbersFragment$$ViewBinder<T extends MyNumbersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mMyNumbersRecyclerView'");
    target.mMyNumbersRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mMyNumbersRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mMyNumbersRecyclerView = null;
  }
}
