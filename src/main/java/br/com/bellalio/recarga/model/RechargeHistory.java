/*
 * One recharge history record: a date-time string, the msisdn, the recharge value, the card used,
 * an nsu, a status string and two integer ids. Every field starts null and each setter stores its
 * argument unchanged; status can be compared against STATUS_OK.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeHistory extends BaseModel {

    /**
     * Status string the class defines for comparison with getStatus().
     */
    public static final String STATUS_OK = "OK";

    private String dateTime;
    private String msisdn;
    private RechargeValue rechargeValue;
    private CreditCard creditCard;
    private String nsu;
    private String status;

    /**
     * Boxed Integer rather than int, so these ids stay null when never set and callers must check
     * before unboxing.
     */
    private Integer idCcard;
    private Integer idTransaction;


    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public RechargeValue getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(RechargeValue rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getIdCcard() {
        return idCcard;
    }

    public void setIdCcard(Integer idCcard) {
        this.idCcard = idCcard;
    }

    public Integer getIdTransaction() {
        return idTransaction;
    }

    public void setIdTransaction(Integer idTransaction) {
        this.idTransaction = idTransaction;
    }
}
