/*
 * A data holder: msisdn, carrier and the three amounts have getters only, while email, balance and
 * both lists can also be replaced. The list getters return the stored lists themselves, not
 * copies.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

/**
 * The logged-in customer with its balance, saved cards, schedules and monthly limits. The lists
 * start empty so a body without them can still be listed.
 */
public class Customer extends BaseModel {

    private String msisdn;
    private String carrier;
    private String email;
    private Balance balance;
    /**
     * A setter given null replaces these empty defaults, and the matching getter then returns
     * null.
     */
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    private ArrayList<ScheduledRecharge> scheduledRecharges = new ArrayList<>();
    /**
     * These amounts are 0 when never set; their unit is not defined here.
     */
    private int topupAvailableBalance;
    private int monthLimit;
    private int confirmedRecharge;

    public String getMsisdn() {
        return msisdn;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public ArrayList<CreditCard> getCreditCards() {
        // Callers that add to or remove from this list change this customer's cards directly.
        return creditCards;
    }

    public void setCreditCards(ArrayList<CreditCard> creditCards) {
        // The given list is kept by reference, so later changes made to it by the caller show here
        // too.
        this.creditCards = creditCards;
    }

    public ArrayList<ScheduledRecharge> getScheduledRecharges() {
        return scheduledRecharges;
    }

    public void setScheduledRecharges(ArrayList<ScheduledRecharge> scheduledRecharges) {
        this.scheduledRecharges = scheduledRecharges;
    }

    public int getTopupAvailableBalance() {
        return topupAvailableBalance;
    }

    public int getMonthLimit() {
        return monthLimit;
    }

    public int getConfirmedRecharge() {
        return confirmedRecharge;
    }
}
