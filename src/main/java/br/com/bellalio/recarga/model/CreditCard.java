/*
 * A plain data holder: label, last4Digits, expirationDate, expired and impactedSchedules have
 * getters only, while cardNumber, cvv and the expiry month and year also have setters for the app
 * to fill.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * A payment card. Saved cards come from the server with label and last4Digits; a new card carries
 * the full cardNumber and its expiry instead.
 */
public class CreditCard extends BaseModel {

    private String label;
    private String last4Digits;
    private String cardNumber;
    private String cvv;
    /**
     * Integer rather than int, so an unset month or year stays null instead of reading as 0.
     */
    private Integer expirationMonth;
    private Integer expirationYear;
    /**
     * Kept as its own string beside the numeric month and year; nothing here derives one from the
     * other.
     */
    private String expirationDate;
    /**
     * false and 0 when never set.
     */
    private boolean expired;
    private int impactedSchedules;

    public String getLabel() {
        return label;
    }

    public String getLast4Digits() {
        return last4Digits;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * The full number and the cvv are held as given; nothing here checks their format or length.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public Integer getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public Integer getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean getExpired() {
        return expired;
    }

    public int getImpactedSchedules() {
        return impactedSchedules;
    }
}
