/*
 * Singleton that reads and writes the customer's credit card list through CustomerCache, so the
 * list is persisted as part of the home aggregation. set performs a read-modify-write: it loads
 * the customer, replaces the card list and saves the customer back.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;

import java.util.ArrayList;

public class CreditCardCache extends BaseCache {

    private static CreditCardCache sInstance;

    public static CreditCardCache getInstance() {
        if (sInstance == null) {
            sInstance = new CreditCardCache();
        }
        return sInstance;
    }

    public ArrayList<CreditCard> get() {
        return CustomerCache.getInstance().get().getCreditCards();
    }

    public void set(ArrayList<CreditCard> creditCard) {
        Customer customer = CustomerCache.getInstance().get();
        customer.setCreditCards(creditCard);
        CustomerCache.getInstance().set(customer);
    }

}
