/*
 * Helpers for customer cards: telling whether a card was just typed, finding a cached card with
 * the same last four digits, and checking a number with the Luhn checksum.
 */
package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.CreditCard;

import java.util.ArrayList;

public class CreditCardUtils {

    public static final byte VISA = 0;
    public static final byte MASTERCARD = 1;
    public static final byte AMEX = 2;
    public static final byte DINERS_CLUB = 3;
    public static final byte CARTE_BLANCHE = 4;
    public static final byte DISCOVER = 5;
    public static final byte ENROUTE = 6;
    public static final byte JCB = 7;


    public CreditCardUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * True when the card has a number but no last-four value; null gives false.
     */
    public static boolean isNewCreditCard(CreditCard formerCreditCard) {
        return formerCreditCard != null
                && TextUtils.isEmpty(formerCreditCard.getLast4Digits())
                && !TextUtils.isEmpty(formerCreditCard.getCardNumber());
    }

    /**
     * Returns the first cached customer card whose last four digits equal the end of
     * formerCreditCard's number. Otherwise formerCreditCard itself is returned, which also covers
     * null and numbers shorter than four characters.
     */
    public static CreditCard findCreditCardWithTheSame4LastDigits(CreditCard formerCreditCard) {
        ArrayList<CreditCard> creditCards = CustomerCache.getInstance().get().getCreditCards();

        for (CreditCard creditCard : creditCards) {
            if (formerCreditCard != null && formerCreditCard.getCardNumber().length() >= 4
                    && creditCard != null
                    && !TextUtils.isEmpty(creditCard.getCardNumber())
                    && creditCard.getLast4Digits().equals(formerCreditCard.getCardNumber().substring(formerCreditCard.getCardNumber().length() - 4))) {
                return creditCard;
            }
        }
        return formerCreditCard;
    }

    /**
     * Luhn check, walking from the rightmost digit: even positions are added as they are, and odd
     * positions are doubled and their digits summed (7 gives 14, then 1+4=5). The number is valid
     * when the total is a multiple of ten. The input is expected to be digits only.
     */
    public static boolean isCreditCardNumberValid(String ccInput) {

        int length = ccInput.length();
        int quant = 0;

        for (int i = 0; i < ccInput.length(); i++) {
            if (i % 2 == 0) {
                quant += ccInput.charAt(length - i - 1) - '0';
            } else {
                quant += sumDigits(2 * (ccInput.charAt(length - i - 1) - '0'));
            }
        }

        return quant % 10 == 0;
    }

    /**
     * Covers 0 to 18, the range of a doubled digit; for example, 18 gives 1+8=9.
     */
    private static int sumDigits(int i) {
        return (i % 10) + (i / 10);
    }

}
