/*
 * Singleton that stores the home aggregation in Paper under CACHE_ENTITY. The customer, balance,
 * card, recharge and schedule caches read and write through it.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.util.PaperDbUtils;

public class HomeCache extends BaseCache {

    private static HomeCache sInstance;

    public static HomeCache getInstance() {
        if (sInstance == null) {
            sInstance = new HomeCache();
        }
        return sInstance;
    }

    public HomeAggregation get() {
        return PaperDbUtils.read("CACHE_ENTITY");
    }

    public void set(HomeAggregation val) {
        PaperDbUtils.write("CACHE_ENTITY", val);

        // On each save, a default my-numbers list is created only when none exists, so later saves
        // keep edits to that list. val must carry a customer, or this throws.
        if (MyNumbersCache.getInstance().get(val.getCustomer().getMsisdn()) == null) {
            MyNumbersCache.getInstance().set(val.getCustomer().getMsisdn(), val.getCustomer().getCarrier());
        }
    }

    public void delete() {
        PaperDbUtils.delete("CACHE_ENTITY");
    }
}
