/*
 * Wraps a list of RechargeHistory records; unlike HomeAggregation's history list, this one starts
 * null, so getRechargeHistories returns null until set.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class RechargeHistoryAggregation extends BaseModel {
    private ArrayList<RechargeHistory> rechargeHistories;

    public ArrayList<RechargeHistory> getRechargeHistories() {
        return rechargeHistories;
    }

    public void setRechargeHistories(ArrayList<RechargeHistory> rechargeHistories) {
        this.rechargeHistories = rechargeHistories;
    }
}
