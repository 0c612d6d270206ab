/*
 * Pairs a carrier string with a list of RechargeValue entries. Neither field is initialized, so
 * both getters return null until their setters run, unlike HomeAggregation, whose recharge values
 * list starts empty.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class RechargeValuesAggregation extends BaseModel {
    private String carrier;
    private ArrayList<RechargeValue> rechargeValueList;

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public ArrayList<RechargeValue> getRechargeValueList() {
        return rechargeValueList;
    }

    public void setRechargeValueList(ArrayList<RechargeValue> rechargeValueList) {
        this.rechargeValueList = rechargeValueList;
    }
}
