/*
 * Bundles customer data with lists of recharge values, recharge history and fast recharges, plus a
 * last recharge, a banner url and a scheduling flag. The three lists start empty, so their getters
 * return non-null lists unless a setter is given null.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.model.LastRecharge;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class HomeAggregation extends BaseModel {

	private Customer customer;
	private ArrayList<RechargeValue> rechargeValues = new ArrayList<RechargeValue>();
	private ArrayList<RechargeHistory> rechargeHistory = new ArrayList<RechargeHistory>();
	private ArrayList<FastRecharge> fastRecharges = new ArrayList<FastRecharge>();
    /**
     * Kept as the string "true" rather than a boolean, and has no setter, so none of the shown
     * methods change this default.
     */
    private String couldScheduleRecharge = "true";
	private String promotionBannerUrl;


    /**
     * Public field with no accessors, read and written directly; starts null.
     */
    public LastRecharge lastRecharge;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getCouldScheduleRecharge() {
		return couldScheduleRecharge;
	}

	public String getPromotionBannerUrl() {
		return promotionBannerUrl;
	}

	public void setPromotionBannerUrl(String promotionBannerUrl) {
		this.promotionBannerUrl = promotionBannerUrl;
	}

	public ArrayList<RechargeValue> getRechargeValues() {
		return rechargeValues;
	}

	public void setRechargeValues(ArrayList<RechargeValue> rechargeValues) {
		this.rechargeValues = rechargeValues;
	}

	public ArrayList<RechargeHistory> getRechargeHistory() {
		return rechargeHistory;
	}

	public void setRechargeHistory(ArrayList<RechargeHistory> rechargeHistory) {
		this.rechargeHistory = rechargeHistory;
	}

	public ArrayList<FastRecharge> getFastRecharges() {
		return fastRecharges;
	}

	public void setFastRecharges(ArrayList<FastRecharge> fastRecharges) {
		this.fastRecharges = fastRecharges;
	}

}
