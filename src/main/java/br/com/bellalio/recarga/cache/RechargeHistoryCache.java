/*
 * Singleton over the recharge history list inside the home aggregation. get reads it from
 * HomeCache. set replaces it and saves the whole aggregation back through HomeCache, which also
 * seeds the customer's number list if it is missing. Both throw when no aggregation is cached.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class RechargeHistoryCache extends BaseCache {

    private static RechargeHistoryCache sInstance;

    public static RechargeHistoryCache getInstance() {
        if (sInstance == null) {
            sInstance = new RechargeHistoryCache();
        }
        return sInstance;
    }

    public ArrayList<RechargeHistory> get() {
        return HomeCache.getInstance().get().getRechargeHistory();
    }

    public void set(ArrayList<RechargeHistory> rechargeHistories) {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setRechargeHistory(rechargeHistories);
        HomeCache.getInstance().set(homeAggregation);
    }
}
