/*
 * A recharge scheduled for a day number, with its id, msisdn, card and value; only setMsisdn
 * transforms its input before storing it.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;
import br.com.bellalio.recarga.util.PhoneMaskBuilder;

public class ScheduledRecharge extends BaseModel {
    private String id;
    private String msisdn;
    private CreditCard creditCard;
    private RechargeValue rechargeValue;
    private int day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Stores whatever PhoneMaskBuilder.unmask returns for the input, so getMsisdn may differ from
     * the string that was passed in.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = PhoneMaskBuilder.unmask(msisdn);
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public RechargeValue getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(RechargeValue rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public int getDay() {
        return day;
    }

    /**
     * Takes an Integer but stores it into an int, so null throws NullPointerException on unboxing;
     * if never set, day reads 0.
     */
    public void setDay(Integer day) {
        this.day = day;
    }
}
