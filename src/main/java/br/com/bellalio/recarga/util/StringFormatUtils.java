/*
 * Formats and normalizes Brazilian phone numbers and CPF strings. getOnlyNumbers strips
 * non-digits, and unmaskPhoneNumber builds on it by dropping a leading 55 country code. That
 * result feeds getPhoneDdd, getPhoneNumberToSend and getFormattedMsisdn. toPhone checks
 * PhoneUtils.isValidPhone before masking.
 */
package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.util.contact.Msisdn;

public class StringFormatUtils {

    private StringFormatUtils() {
        throw new UnsupportedOperationException();
    }

    public static final String PHONE_MASK = "(%s) %s-%s";
    public static final String CPF_MASK = "%s.%s.%s-%s";

    public static final String AREA_CODE_BRASIL = "55";

    public static String toPhone(final String msisdn) {
        String phone = "";

        if (PhoneUtils.isValidPhone(msisdn)) {
            // Positions refer to the raw argument, so digits are expected: 11987654321 becomes
            // (11) 98765-4321. An invalid number returns an empty string.
            phone = msisdn.length() > 10 ? String.format(PHONE_MASK, msisdn.substring(0, 2), msisdn.substring(2, 7), msisdn.substring(7))
                    : String.format(PHONE_MASK, msisdn.substring(0, 2), msisdn.substring(2, 6), msisdn.substring(6));
        }

        return phone;
    }

    public static String toCpf(final String cpf) {
        // Needs at least nine characters, or substring throws: 12345678901 becomes 123.456.789-01.
        return String.format(CPF_MASK, cpf.substring(0, 3), cpf.substring(3, 6), cpf.substring(6, 9), cpf.substring(9));
    }

    public static String getOnlyNumbers(final String value) {
        // Null or empty input returns an empty string instead of throwing.
        return value != null && !TextUtils.isEmpty(value) ? value.replaceAll("[^0-9]*","") : "";
    }

    /**
     * For example, +55 (11) 98765-4321 gives 5511987654321 (13 digits), which becomes 11987654321,
     * while 55987654321 (11 digits) is returned unchanged.
     */
    public static String unmaskPhoneNumber(final String phoneNumber) {
        final String unMaskPhoneNumber = getOnlyNumbers(phoneNumber);

        // Only a number longer than DDD + 9 digits carries the country code; DDD 55 itself must stay
        return unMaskPhoneNumber.startsWith(AREA_CODE_BRASIL) && unMaskPhoneNumber.length() > 11
                ? unMaskPhoneNumber.replaceFirst(AREA_CODE_BRASIL, "") : unMaskPhoneNumber;
    }

    public static String getPhoneDdd(final String phoneNumber) {
        // Throws StringIndexOutOfBoundsException when fewer than two digits remain.
        return unmaskPhoneNumber(phoneNumber).substring(0, 2);
    }

    public static String getPhoneNumberToSend(final String phoneNumber) {
        return AREA_CODE_BRASIL + unmaskPhoneNumber(phoneNumber);
    }

    public static Msisdn getFormattedMsisdn(final String msisdn) {
        Msisdn formatedMsisdn = new Msisdn();
        // One leading zero is dropped before unmasking. Under 11 digits the whole value becomes
        // the number with an empty DDD, and exactly 11 digits split into 2 + 9.
        String temp = unmaskPhoneNumber(msisdn.startsWith("0") ? msisdn.substring(1) : msisdn);

        if (temp.length() < 11) {
            formatedMsisdn = new Msisdn("", temp);
        } else if (temp.length() == 11) {
            String ddd = temp.substring(0, 2);
            String msisdnTemp = temp.substring(2);

            formatedMsisdn = new Msisdn(ddd, msisdnTemp);
        } else {
            if (temp.startsWith(AREA_CODE_BRASIL)) {
                formatedMsisdn = getFormattedMsisdn(temp.substring(2));
            } else if (temp.startsWith("0")) {
                formatedMsisdn = getFormattedMsisdn(temp.substring(1));
            }

            // temp is longer than 11 in this branch, so the result always comes from its last 11
            // digits: 011987654321 yields DDD 11 and 987654321.
            if (temp.length() > 11) {
                formatedMsisdn = getFormattedMsisdn(temp.substring(temp.length() - 11));
            }
        }

        return formatedMsisdn;
    }
}
