package br.com.bellalio.recarga.util.telephony.old;

/**
 * Exception thrown when a _Gemini_ method cannot be found
 *
 */
class GeminiMethodNotFoundException extends Exception {

	private static final long serialVersionUID = -996812356902545308L;

	/**
	 * Package-private, so it can only be thrown and caught inside this package.
	 */
	GeminiMethodNotFoundException(String info) {
        super(info);
    }
}
