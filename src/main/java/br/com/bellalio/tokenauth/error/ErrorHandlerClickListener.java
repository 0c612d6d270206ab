/*
 * Callback DialogErrorHandler calls after its dialog button dismisses the dialog.
 */
package br.com.bellalio.tokenauth.error;

public interface ErrorHandlerClickListener {
	public void onButtonClick();
}
