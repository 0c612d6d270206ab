/*
 * Builds an MSISDN by prefixing country code 55 to the unmasked phone digits, and a token that
 * joins that MSISDN and the SMS code with a colon.
 */
package br.com.bellalio.recarga.util;

public class MsisdnUtils {

    private static final String COUNTRY_CODE = "55";
    private static final String TOKEN_SEPARATOR = ":";

    public static String createMsisdn(String phoneNumber) {

        String phone = StringFormatUtils.unmaskPhoneNumber(phoneNumber);

        return COUNTRY_CODE + phone;

    }

    public static String createMsisdnToken(String phoneNumber, String smsCode) {

        return createMsisdn(phoneNumber) + TOKEN_SEPARATOR + smsCode;

    }

}
