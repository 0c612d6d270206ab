package br.com.bellalio.android.framework.contacts;

/**
 * A phone number split into area code (ddd) and number.
 */
public class Msisdn {
    /**
     * Neither field has a default, so either may be null.
     */
    public String ddd;
    public String msisdn;
}
