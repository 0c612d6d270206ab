/*
 * Singleton over the fast-recharge list held in the home aggregation. get reads it from HomeCache,
 * and set rewrites the whole aggregation with the new list. Both need an aggregation already
 * cached, or they throw NullPointerException.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import java.util.ArrayList;

public class FastRechargeCache extends BaseCache {

    private static FastRechargeCache sInstance;

    public static FastRechargeCache getInstance() {
        if (sInstance == null) {
            sInstance = new FastRechargeCache();
        }
        return sInstance;
    }

    public ArrayList<FastRecharge> get() {
        return HomeCache.getInstance().get().getFastRecharges();
    }

    public void set(ArrayList<FastRecharge> fastRecharges) {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        homeAggregation.setFastRecharges(fastRecharges);
        // Saving through HomeCache.set also seeds that customer's number list if none is stored
        // yet.
        HomeCache.getInstance().set(homeAggregation);
    }
}
