/*
 * Groups an msisdn, a CreditCard and a RechargeValue for one recharge. Unlike
 * ScheduledRecharge.setMsisdn, setMsisdn here stores the string unchanged, and every field starts
 * null.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeAggregation extends BaseModel {
    private String msisdn;
    private CreditCard creditCard;
    private RechargeValue rechargeValue;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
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
}
