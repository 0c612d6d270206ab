/*
 * Binds the list fragment's RecyclerView from the layout id recyclerview into
 * mCreditCardRecyclerView, failing if that id is absent. unbind clears the field again.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class CreditCardListFragment$$ViewBinder<T extends CreditCardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mCreditCardRecyclerView'");
    target.mCreditCardRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mCreditCardRecyclerView'");
  }

  @Override public void unbind(final T target) {
    target.mCreditCardRecyclerView = null;
  }
}
