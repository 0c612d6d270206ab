/*
 * Holds the card's container, icon, title and number widgets. ButterKnife fills them from the ids
 * in the @Bind annotations.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Bind;
import butterknife.ButterKnife;

class ViewHolder {

    @Bind(R.id.view_phone_sim)
    RelativeLayout phoneSimView;

    @Bind(R.id.view_phone_sim_image)
    ImageView simImage;

    @Bind(R.id.view_phone_sim_title)
    TextView simTitle;

    @Bind(R.id.view_phone_sim_msisdn)
    TextView simMsisdn;

    /**
     * Binding happens in the constructor, so every field is set once the holder exists.
     */
    ViewHolder(View view) {  ButterKnife.bind(this,view); }

}
