/*
 * Singleton over the customer's scheduled recharges. The list lives on the Customer from
 * CustomerCache. set replaces it there and saves the customer, which in turn rewrites the home
 * aggregation. A customer must be cached, or both methods throw.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.ScheduledRecharge;

import java.util.ArrayList;

public class ScheduleRechargeCache extends BaseCache {

    private static ScheduleRechargeCache sInstance;

    public static ScheduleRechargeCache getInstance() {
        if (sInstance == null) {
            sInstance = new ScheduleRechargeCache();
        }
        return sInstance;
    }

    public ArrayList<ScheduledRecharge> get() {
        return CustomerCache.getInstance().get().getScheduledRecharges();
    }

    public void set(ArrayList<ScheduledRecharge> scheduledRecharges) {
        Customer customer = CustomerCache.getInstance().get();
        customer.setScheduledRecharges(scheduledRecharges);
        CustomerCache.getInstance().set(customer);
    }

}
