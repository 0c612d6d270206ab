/*
 * Callback that receives an Msisdn when the done action is triggered.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnDoneActionListener {

    void onDoneAction(Msisdn msisdn);

}
