/*
 * Singleton view over the customer's balance. Reads and writes go through CustomerCache, so the
 * balance is stored inside the home aggregation rather than under its own key. Both methods throw
 * NullPointerException when no customer is cached.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.model.Customer;

public class BalanceCache extends BaseCache {

    private static BalanceCache sInstance;

    public static BalanceCache getInstance() {
        if (sInstance == null) {
            sInstance = new BalanceCache();
        }
        return sInstance;
    }

    public Balance get() {
        return CustomerCache.getInstance().get().getBalance();
    }

    public void set(Balance balance) {
        Customer customer = CustomerCache.getInstance().get();
        customer.setBalance(balance);
        CustomerCache.getInstance().set(customer);
    }
}
