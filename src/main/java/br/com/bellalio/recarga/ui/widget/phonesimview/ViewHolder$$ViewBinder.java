/*
 * Fills ViewHolder's four widget fields by looking up their ids in the bound source. unbind nulls
 * the same four fields afterwards. findRequiredView fails when an id is missing from the layout,
 * and the quoted field description appears in that error.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_phone_sim, "field 'phoneSimView'");
        target.phoneSimView = finder.castView(view, R.id.view_phone_sim, "field 'phoneSimView'");
        view = finder.findRequiredView(source, R.id.view_phone_sim_image, "field 'simImage'");
        target.simImage = finder.castView(view, R.id.view_phone_sim_image, "field 'simImage'");
        view = finder.findRequiredView(source, R.id.view_phone_sim_title, "field 'simTitle'");
        target.simTitle = finder.castView(view, R.id.view_phone_sim_title, "field 'simTitle'");
        view = finder.findRequiredView(source, R.id.view_phone_sim_msisdn, "field 'simMsisdn'");
        target.simMsisdn = finder.castView(view, R.id.view_phone_sim_msisdn, "field 'simMsisdn'");
    }

    @Override
    public void unbind(T target) {
        target.phoneSimView = null;
        target.simImage = null;
        target.simTitle = null;
        target.simMsisdn = null;
    }
}
