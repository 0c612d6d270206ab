/*
 * Singleton exposing the customer stored inside the home aggregation held by HomeCache. get
 * returns null when no aggregation is cached. set loads the aggregation, swaps in the customer and
 * saves the whole aggregation back.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

public class CustomerCache extends BaseCache {

    private static CustomerCache sInstance;

    public static CustomerCache getInstance() {
        if (sInstance == null) {
            sInstance = new CustomerCache();
        }
        return sInstance;
    }

    public Customer get() {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        return homeAggregation != null ? homeAggregation.getCustomer() : null;
    }

    public void set(Customer customer) {
        HomeAggregation homeAggregation = HomeCache.getInstance().get();
        // Precondition: an aggregation must already be cached, or this line throws
        // NullPointerException.
        homeAggregation.setCustomer(customer);
        HomeCache.getInstance().set(homeAggregation);
    }

}
