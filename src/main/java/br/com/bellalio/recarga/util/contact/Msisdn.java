package br.com.bellalio.recarga.util.contact;

import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

/**
 * A phone number split into area code (DDD) and number, both digits only.
 */
public class Msisdn {

    private String ddd = "";

    private String msisdn = "";

    public Msisdn() {
    }

    /**
     * Parts are stored as given; a null part becomes the text "null" in getMsisdnWithDdd.
     */
    public Msisdn(String ddd, String msisdn) {
        this.ddd = ddd;
        this.msisdn = msisdn;
    }

    public String getDdd() {
        return ddd;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getMsisdnWithDdd() {
        return ddd + msisdn;
    }

    /**
     * "(21) 98765-4321" for a valid number; otherwise the bare digits.
     */
    public String getMsisdnWithDddFormatted() {
        String phone = StringFormatUtils.toPhone(getMsisdnWithDdd());
        // An empty result from toPhone is taken as unformattable, so the raw digits are shown.
        return phone.isEmpty() ? getMsisdnWithDdd() : phone;
    }

    public boolean isValidMsisdn() {
        return PhoneUtils.isValidPhone(getMsisdnWithDdd());
    }

}
