/*
 * Reads the device's phone numbers and passes them, formatted as Msisdn values, to an
 * OnPhoneNumberLoadedListener. On API 22 and above, the constructor obtains a SubscriptionManager,
 * and getPhoneNumber registers a listener that reads the number of every active subscription. On
 * older versions, getPhoneNumber reads the single line number once and calls back at once. On API
 * 22 and above, release must follow getPhoneNumber to unregister the listener kept in the shared
 * field. Blank numbers are skipped, so the list can be empty, and the count passed is the list
 * size.
 */
package br.com.bellalio.recarga.util.telephony;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

import java.util.ArrayList;
import java.util.List;

public class TelephonySubscription {
    /**
     * Stays null below API 22; it is only used on paths that run when isCompatible is true or a
     * listener has been registered.
     */
    private SubscriptionManager subscriptionManager;
    private TelephonyManager telephonyManager;
    private Activity activity;
    /**
     * Kept so that release can remove the same instance that getPhoneNumber registered; it stays
     * null below API 22.
     */
    private SubscriptionManager.OnSubscriptionsChangedListener onSubscriptionsChangedListener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public TelephonySubscription(Activity activity)
    {
        this.activity = activity;
        this.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (isCompatible()) {
            this.subscriptionManager = SubscriptionManager.from(activity);
        }
    }

    private boolean isCompatible(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Falls back to the empty string when getLine1Number throws; a null returned by the call is
     * passed through unchanged.
     */
    private String getLineNumber(){
        String result = "";
        try {
            result = telephonyManager.getLine1Number();
        } catch  (Exception ex) {
        }
        return result;
    }

    /**
     * Obtém o número de telefone, para cada um dos chips, caso exista.
     * @param onPhoneNumberLoadedListener
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void getPhoneNumber(final OnPhoneNumberLoadedListener onPhoneNumberLoadedListener){
        // On API 22 and above the listener is not called here. It runs each time subscriptions
        // change until release is called, so it can fire more than once.
        if (isCompatible()) {
            onSubscriptionsChangedListener = new SubscriptionManager.OnSubscriptionsChangedListener() {
                @Override
                public void onSubscriptionsChanged() {
                    super.onSubscriptionsChanged();
                    // The list can be null, and getPhoneNumbersOnly turns that into an empty list.
                    List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                    List<Msisdn> phoneNumbers = getPhoneNumbersOnly(subscriptions);
                    // The count matches the list size; for example, two active SIMs where one has
                    // a blank number give a list of one and a count of 1.
                    onPhoneNumberLoadedListener.OnPhoneNumberLoaded(phoneNumbers, phoneNumbers.size());
                }
            };
            subscriptionManager.addOnSubscriptionsChangedListener(onSubscriptionsChangedListener);
        } else {
            // This call has no try/catch, so any exception from getLine1Number reaches the caller
            // of getPhoneNumber.
            String line = telephonyManager.getLine1Number();
            List<Msisdn> phoneNumbers = new ArrayList<>();
            // TextUtils.isEmpty treats both null and "" as empty, so either gives an empty list
            // and a count of 0.
            if (!TextUtils.isEmpty(line)) {
                phoneNumbers.add(StringFormatUtils.getFormattedMsisdn(line));
            }
            onPhoneNumberLoadedListener.OnPhoneNumberLoaded(phoneNumbers, phoneNumbers.size());
        }
    }

    /**
     * Stops the updates that getPhoneNumber started, so the screen that asked is not kept.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void release() {
        // The listener is only set on API 22 and above, where subscriptionManager is also set, so
        // a non-null listener means the manager can be used.
        if (onSubscriptionsChangedListener != null) {
            subscriptionManager.removeOnSubscriptionsChangedListener(onSubscriptionsChangedListener);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private List<Msisdn> getPhoneNumbersOnly(List<SubscriptionInfo> subscriptions){
        List<Msisdn> phones = new ArrayList<>();
        // Rechecks the API level because SubscriptionInfo.getNumber only exists from API 22.
        if (isCompatible() && subscriptions != null){
            for (SubscriptionInfo item: subscriptions){
                String msisdnStr = item.getNumber();
                if (!TextUtils.isEmpty(msisdnStr)) {
                    Msisdn msisdn = StringFormatUtils.getFormattedMsisdn(msisdnStr);
                    phones.add(msisdn);
                }
            }
        }
        return phones;
    }

    /**
     * Receives the formatted numbers and their count, which is always the list's size.
     */
    public interface OnPhoneNumberLoadedListener {
        void OnPhoneNumberLoaded(List<Msisdn> msisdns, int countMsisdns);
    }
}
