/*
 * Wires the fragment's three view fields to views in its inflated layout and clears them again.
 * bind looks up each id and casts the view to the field's type, and unbind nulls the same three
 * fields so the fragment keeps no views after teardown.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class RechargeValueGridFragment$$ViewBinder<T extends RechargeValueGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field in its message, when the id is not found in
    // the layout.
    view = finder.findRequiredView(source, R.id.fragment_recharge_values_msisdn, "field 'mMsisdnTextView'");
    target.mMsisdnTextView = finder.castView(view, R.id.fragment_recharge_values_msisdn, "field 'mMsisdnTextView'");
    view = finder.findRequiredView(source, R.id.fragment_recharge_values_listview, "field 'mRechargeValueListView'");
    target.mRechargeValueListView = finder.castView(view, R.id.fragment_recharge_values_listview, "field 'mRechargeValueListView'");
    view = finder.findRequiredView(source, R.id.imageview_banner, "field 'bannerImageView'");
    target.bannerImageView = finder.castView(view, R.id.imageview_banner, "field 'bannerImageView'");
  }

  @Override public void unbind(final T target) {
    target.mMsisdnTextView = null;
    target.mRechargeValueListView = null;
    target.bannerImageView = null;
  }
}
