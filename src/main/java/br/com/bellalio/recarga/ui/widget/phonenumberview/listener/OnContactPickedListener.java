/*
 * Callback that receives the picked contact's number as an Msisdn.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnContactPickedListener {

    void onContactPicked(Msisdn msisdn);

}
