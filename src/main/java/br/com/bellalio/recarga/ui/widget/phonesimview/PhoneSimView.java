/*
 * Selectable card showing a title and a formatted phone number, switching between checked and
 * unchecked styling. onCreateView inflates the layout, binds the widgets through ViewHolder and
 * calls uncheck, so the card starts unchecked. check and uncheck set the isChecked flag, notify
 * the matching listener if one is set, and then restyle the icon and text colours. The number is
 * kept only as displayed text, and getMsisdn parses it back from that text.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.base.CustomFrameLayout;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnCheckedListener;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnUncheckedListener;
import br.com.bellalio.recarga.util.BackgroundCompat;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

public class PhoneSimView extends CustomFrameLayout {

    //region Fields
    private Context context;

    private ViewHolder holder;

    private OnCheckedListener onCheckedListener;

    private OnUncheckedListener onUncheckedListener;

    /**
     * Mirrors the last check or uncheck call, which is what isChecked() reports.
     */
    private boolean isChecked = false;
    //endregion

    //region Constructors
    public PhoneSimView(Context context) {
        super(context);
    }

    public PhoneSimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneSimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    @Override
    public void onCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // The layout must be inflated before the holder is built, because ViewHolder binds the
        // widgets by id from this view.
        View view = setContentView(context, R.layout.view_phone_sim);

        holder = new ViewHolder(view);
        // Starts the card in the unchecked state. It also fires onUncheckedListener if one is
        // already assigned at this point.
        uncheck();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void setOnUncheckedListener(OnUncheckedListener onUncheckedListener) {
        this.onUncheckedListener = onUncheckedListener;
    }

    public void setTitle(String title) {
        holder.simTitle.setText(title);
    }

    /**
     * The number is stored only as formatted text in the widget, so a later getMsisdn depends on
     * this call. Passing null throws a NullPointerException.
     */
    public void setMsisdn(Msisdn msisdn) {
        holder.simMsisdn.setText(msisdn.getMsisdnWithDddFormatted());
    }

    /**
     * Rebuilds an Msisdn from the displayed formatted text through StringFormatUtils, so it only
     * returns what setMsisdn last showed.
     */
    public Msisdn getMsisdn() {
        String msisdn = holder.simMsisdn.getText().toString();
        return StringFormatUtils.getFormattedMsisdn(msisdn);
    }

    public void check() {
        isChecked = true;
        // Listeners fire on every call, including when the card is already checked. The number
        // passed to the listener is parsed from the displayed text at this moment, so setMsisdn
        // should come first.
        if (onCheckedListener != null) onCheckedListener.onCheckedListener(getMsisdn());

        // Restyling happens after the listener returns, so a listener that reads the view still
        // sees the old styling.
        setupCheckedLayout();
    }

    public void uncheck() {
        isChecked = false;
        // Like check, this fires on every call, whatever the previous state was.
        if (onUncheckedListener != null) onUncheckedListener.onUncheckedListener();

        setupUncheckedLayout();
    }

    private void setupCheckedLayout() {
        BackgroundCompat.setBackground(context, holder.phoneSimView, R.drawable.view_phone_sim_background_unchecked);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_phone_sim_checked);
        holder.simImage.setImageDrawable(drawable);

        int textColor = ContextCompat.getColor(context, R.color.phone_sim_view_checked_text);
        holder.simTitle.setTextColor(textColor);
        holder.simMsisdn.setTextColor(textColor);
    }

    private void setupUncheckedLayout() {
        BackgroundCompat.setBackground(context, holder.phoneSimView, R.drawable.view_phone_sim_background_unchecked);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_phone_sim_unchecked);
        holder.simImage.setImageDrawable(drawable);

        int textColor = ContextCompat.getColor(context, R.color.phone_sim_view_unchecked_text);
        holder.simTitle.setTextColor(textColor);
        holder.simMsisdn.setTextColor(textColor);
    }

    public boolean isChecked() {
        return isChecked;
    }

}
