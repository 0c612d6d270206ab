/*
 * Connects the choose-number fragment to its layout through ButterKnife. bind finds each required
 * view by id in the source and casts it into the matching fragment field. It also attaches
 * debouncing click listeners that call back into the fragment for the other-numbers row, the
 * floating add button and the title. unbind only clears the five view fields, so the fragment must
 * not touch them after unbinding.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseNumberToRechargeFragment$$ViewBinder<T extends br.com.bellalio.recarga.ui.fragment.ChooseNumberToRechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_choose_number_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_choose_number_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.linearlayout_other_numbers, "field 'otherNumbersLinearLayout' and method 'onClickOtherNumbersLinearLayout'");
    target.otherNumbersLinearLayout = finder.castView(view, R.id.linearlayout_other_numbers, "field 'otherNumbersLinearLayout'");
    // The same view found above gets both the field and the click listener;
    // DebouncingOnClickListener suppresses rapid repeat taps before doClick calls into the
    // fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOtherNumbersLinearLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.linearlayout_other_numbers_container, "field 'otherNumbersContainerLinearLayout'");
    target.otherNumbersContainerLinearLayout = finder.castView(view, R.id.linearlayout_other_numbers_container, "field 'otherNumbersContainerLinearLayout'");
    view = finder.findRequiredView(source, R.id.textview_other_numbers, "field 'otherNumbersTextView'");
    target.otherNumbersTextView = finder.castView(view, R.id.textview_other_numbers, "field 'otherNumbersTextView'");
    view = finder.findRequiredView(source, R.id.fragment_choose_number_floating_add_btn, "field 'mAddNumberFloatingActionButton' and method 'onClickAddNumberBtn'");
    target.mAddNumberFloatingActionButton = finder.castView(view, R.id.fragment_choose_number_floating_add_btn, "field 'mAddNumberFloatingActionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickAddNumberBtn();
        }
      });
    // The title is looked up only to receive clicks and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fragment_choose_number_title, "method 'onClickNumberTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickNumberTitle();
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.otherNumbersLinearLayout = null;
    target.otherNumbersContainerLinearLayout = null;
    target.otherNumbersTextView = null;
    target.mAddNumberFloatingActionButton = null;
  }
}
