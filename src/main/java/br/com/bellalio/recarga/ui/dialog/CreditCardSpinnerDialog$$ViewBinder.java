/*
 * Wires the credit-card chooser dialog's view to CreditCardSpinnerDialog. bind stores the
 * credit-card list view and attaches click handlers to the add-card row and the cancel button that
 * call the dialog's matching methods.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreditCardSpinnerDialog$$ViewBinder<T extends CreditCardSpinnerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_credit_cards, "field 'creditCardsListView'");
    target.creditCardsListView = finder.castView(view, R.id.listview_credit_cards, "field 'creditCardsListView'");
    view = finder.findRequiredView(source, R.id.linearlayout_add_credit_card, "method 'onClickAddCreditCard'");
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a fast double tap calls onClickAddCreditCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCreditCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'onClickCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the list field is cleared; the click listeners stay on their views.
    target.creditCardsListView = null;
  }
}
