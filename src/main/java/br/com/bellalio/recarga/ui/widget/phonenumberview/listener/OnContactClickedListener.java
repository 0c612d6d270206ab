/*
 * Callback with no arguments, invoked to report that a contact was clicked.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

public interface OnContactClickedListener {

    void onContactClicked();

}
