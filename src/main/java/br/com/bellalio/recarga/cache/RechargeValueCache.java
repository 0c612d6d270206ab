/*
 * Singleton over the recharge values list kept in the home aggregation. set replaces only that
 * list on a freshly read aggregation and writes it back, so the rest of the aggregation is kept.
 * An aggregation must already be cached.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class RechargeValueCache extends BaseCache {

    private static RechargeValueCache sInstance;

    public static RechargeValueCache getInstance() {
        if (sInstance == null) {
            sInstance = new RechargeValueCache();
        }
        return sInstance;
    }

    public ArrayList<RechargeValue> get() {
        return HomeCache.getInstance().get().getRechargeValues();
    }

    public void set(ArrayList<RechargeValue> rechargeValues) {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setRechargeValues(rechargeValues);
        HomeCache.getInstance().set(homeAggregation);
    }
}
