/*
 * Callback that receives an Msisdn each time the entered text changes.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnTextChangedListener {

    void onTextChanged(Msisdn msisdn);

}
