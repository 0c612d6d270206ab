/*
 * Connects a RechargeHistoryListAdapter.ViewHolder to its row through ButterKnife.ViewBinder. bind
 * finds each of the seven ids in the source view as a required view and casts it to the type of
 * the matching field, naming that field in its message if the lookup or cast fails. unbind sets
 * all seven fields back to null, so the holder stops referring to the row's views.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeHistoryListAdapter$ViewHolder$$ViewBinder<T extends RechargeHistoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    target.phoneNumberTextView = finder.castView(view, R.id.textview_phone_number, "field 'phoneNumberTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    target.rechargeValueTextView = finder.castView(view, R.id.textview_recharge_value, "field 'rechargeValueTextView'");
    view = finder.findRequiredView(source, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    target.creditCardLabelTextView = finder.castView(view, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'");
    view = finder.findRequiredView(source, R.id.textview_recharge_date, "field 'rechargeDateTextView'");
    target.rechargeDateTextView = finder.castView(view, R.id.textview_recharge_date, "field 'rechargeDateTextView'");
    view = finder.findRequiredView(source, R.id.textview_nsu, "field 'rechargeNsuTextView'");
    target.rechargeNsuTextView = finder.castView(view, R.id.textview_nsu, "field 'rechargeNsuTextView'");
    // Both the date text and its container are needed: the holder hides the whole container for
    // rows on the same day as the previous row, and otherwise writes the date into the inner text.
    view = finder.findRequiredView(source, R.id.timeline_date, "field 'timelineDate'");
    target.timelineDate = finder.castView(view, R.id.timeline_date, "field 'timelineDate'");
    // The container is cast to the LinearLayout type its field declares, so the layout must use a
    // LinearLayout under this id.
    view = finder.findRequiredView(source, R.id.timeline_date_container, "field 'timelineDateContainer'");
    target.timelineDateContainer = finder.castView(view, R.id.timeline_date_container, "field 'timelineDateContainer'");
  }

  @Override public void unbind(T target) {
    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.creditCardLabelTextView = null;
    target.rechargeDateTextView = null;
    target.rechargeNsuTextView = null;
    target.timelineDate = null;
    target.timelineDateContainer = null;
  }
}
