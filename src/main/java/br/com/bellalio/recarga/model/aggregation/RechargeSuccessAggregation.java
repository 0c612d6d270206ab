/*
 * Carries a recharge success result: a nested HomeAggregation alongside a message, an nsu, a
 * recharge token and two flags. Each String and the home field start null, and the setters store
 * input unchanged.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeSuccessAggregation extends BaseModel {
    private HomeAggregation home;
    private String message;
    private String nsu;
    /**
     * Primitive booleans, so both read false until set, and an unset value cannot be told apart
     * from false.
     */
    private boolean registeredEmail;
    private boolean showDialog;
    private String rechargeToken;

    public HomeAggregation getHome() {
        return home;
    }

    public void setHome(HomeAggregation home) {
        this.home = home;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public boolean isRegisteredEmail() {
        return registeredEmail;
    }

    public void setRegisteredEmail(boolean registeredEmail) {
        this.registeredEmail = registeredEmail;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public String getRechargeToken() {
        return rechargeToken;
    }

    public void setRechargeToken(String rechargeToken) {
        this.rechargeToken = rechargeToken;
    }
}
