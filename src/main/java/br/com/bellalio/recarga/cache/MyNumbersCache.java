/*
 * Singleton keeping one list of saved phone numbers per customer, stored in Paper under
 * CACHE_MY_NUMBERS_ followed by the customer's msisdn. The list is seeded with the customer's own
 * number. Add, edit and delete each load the list, change it in memory and write it back whole
 * under the same key. All three expect a list to exist for that customer, or they throw
 * NullPointerException.
 */
package br.com.bellalio.recarga.cache;

import android.text.TextUtils;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.MyNumberList;
import br.com.bellalio.recarga.util.PaperDbUtils;

import java.util.ArrayList;
import java.util.Random;

public class MyNumbersCache extends BaseCache {

    private static MyNumbersCache sInstance;

    public static MyNumbersCache getInstance() {
        if (sInstance == null) {
            sInstance = new MyNumbersCache();
        }
        return sInstance;
    }

    public MyNumberList get(String msisdn) {
        return PaperDbUtils.read("CACHE_MY_NUMBERS_" + msisdn);
    }

    public void set(String msisdn, MyNumberList val) {
        PaperDbUtils.write("CACHE_MY_NUMBERS_" + msisdn, val);
    }

    /**
     * Replaces any stored list with a single entry: id 1, the customer's number, the label "Meu
     * número" and the carrier.
     */
    public void set(String msisdn, String carrier) {
        ArrayList<MyNumber> myNumbers = new ArrayList<MyNumber>();
        myNumbers.add(new MyNumber(1L, msisdn, "Meu número", carrier));
        MyNumberList myNumberList = new MyNumberList();
        myNumberList.setMyNumbers(myNumbers);
        PaperDbUtils.write("CACHE_MY_NUMBERS_" + msisdn, myNumberList);
    }

    public void delete(String msisdn) {
        PaperDbUtils.delete("CACHE_MY_NUMBERS_" + msisdn);
    }

    public MyNumber addNumberToList(String customerMsisdn, String msisdn, String name, String carrier) {
        ArrayList<MyNumber> myNumberList = get(customerMsisdn).getMyNumbers();

        // nextDouble is in [0, 1), so ids fall in 0..1234566; for example, 0.5 × 1234567 =
        // 617283.5, which truncates to 617283.
        long range = 1234567;
        Random r = new Random();
        long newId = (long) (r.nextDouble() * range);

        final MyNumber myNumber = new MyNumber(newId, msisdn, name, carrier);
        myNumberList.add(myNumber);

        set(customerMsisdn, new MyNumberList(myNumberList));
        return myNumber;
    }

    public boolean editNumberFromList(String customerMsisdn, MyNumber myNumber, String name, String carrier) {
        boolean edited = false;
        ArrayList<MyNumber> myNumberList = get(customerMsisdn).getMyNumbers();
        for (MyNumber number : myNumberList) {
            // Matches on id only, and only the first entry with that id is changed. An empty name
            // or carrier leaves that field as it was.
            if (number.getId().equals(myNumber.getId())) {
                if (!TextUtils.isEmpty(name)) {
                    number.setName(name);
                }
                if (!TextUtils.isEmpty(carrier)) {
                    number.setCarrier(carrier);
                }
                edited = true;
                set(customerMsisdn, new MyNumberList(myNumberList));
                break;
            }
        }
        return edited;
    }

    public boolean deleteNumberFromList(String customerMsisdn, MyNumber myNumber) {
        boolean deleted = false;

        int count = 0;

        ArrayList<MyNumber> myNumberList = get(customerMsisdn).getMyNumbers();
        for (MyNumber number : myNumberList) {
            if (number.getId().equals(myNumber.getId())) {
                // count tracks the loop position so that remove(int) drops that index. The break
                // right after stops the iterator from continuing over the changed list.
                myNumberList.remove(count);
                deleted = true;
                set(customerMsisdn, new MyNumberList(myNumberList));

                break;
            }
            count++;
        }
        return deleted;
    }

}
