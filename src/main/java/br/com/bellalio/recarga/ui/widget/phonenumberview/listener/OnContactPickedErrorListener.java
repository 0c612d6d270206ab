/*
 * Callback with no arguments, invoked to report a failed contact pick.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

public interface OnContactPickedErrorListener {

    void onContactPickedError();

}
