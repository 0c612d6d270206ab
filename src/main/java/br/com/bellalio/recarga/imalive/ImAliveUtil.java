/*
 * Collects device data into an ImAlive report and manages the registered flag that gates sending.
 * enableImAlive stores false in that flag, which allows sending again; disableImAlive stores true,
 * which marks the report as registered. isImAliveRegistered reads the same key, with false as the
 * default. getImAliveData fills each field inside its own try block, so one failing lookup leaves
 * only that field unset and the report is still returned.
 */
package br.com.bellalio.recarga.imalive;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.ImAlive;
import br.com.bellalio.recarga.util.DeviceInfoUtils;
import br.com.bellalio.recarga.util.PackageUtils;
import br.com.bellalio.tokenauth.util.PreferencesUtils;

import java.util.GregorianCalendar;

import timber.log.Timber;

public class ImAliveUtil {

    public static void enableImAlive(Context context) {
        Timber.d("IAM_ALIVE - enableImAlive");

        PreferencesUtils.savePreference(context, R.string.prefKey_imAlreadyLive, false);
    }

    public static void disableImAlive(Context context) {
        Timber.d("IAM_ALIVE - disableImAlive");

        PreferencesUtils.savePreference(context, R.string.prefKey_imAlreadyLive, true);
    }

    /**
     * Get device info.
     */
    public static ImAlive getImAliveData(Context context) {
        // The TelephonyManager is fetched once here and reused for the IMEI lookup below.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        ImAlive imAlive = new ImAlive();
        // The timestamp is the current time in epoch milliseconds.
        imAlive.setDate(new GregorianCalendar().getTimeInMillis());

        try {
            imAlive.setDeviceId(DeviceInfoUtils.getDeviceId(context));

        } catch(SecurityException e) {
            // If phone-state permission is missing, the device id falls back to the Android id.
            // Any other error leaves the device id unset.
            Timber.e("User doesn't granted READ_PHONE_STATE_PERMISSION yet");
            imAlive.setDeviceId(DeviceInfoUtils.getAndroidId(context));

        } catch (Exception e) {
            Timber.e("Error getting DeviceId.");
        }

        try {
            imAlive.setImei(telephonyManager.getDeviceId());

        } catch (Exception e) {
            Timber.e("Error getting Imei.");
        }

        try {
            imAlive.setManufacturer(Build.MANUFACTURER);

        } catch (Exception e) {
            Timber.e("Error getting Build.MANUFACTURER.");
        }

        try {
            imAlive.setModel(Build.MODEL);

        } catch (Exception e) {
            Timber.e("Error getting Build.MODEL.");
        }

        try {
            imAlive.setAppVersion(PackageUtils.getVersion(context));

        } catch (Exception e) {
            Timber.e("Error getting app version");
        }

        try {
            imAlive.setAppFolder(DeviceInfoUtils.getInstallationFolder(context));

        } catch (Exception e) {
            Timber.e("Error getting app folder");
        }

        // The MSISDN is filled separately. A failure there is caught inside populateMsisdn.
        populateMsisdn(context, imAlive);

        try {
            imAlive.setSystemApp(DeviceInfoUtils.verifySystemApp(context));

        } catch (Exception e) {
            Timber.e("Error verifying system app.");
        }

        return imAlive;
    }

    /**
     * Prefers the cached customer's number and marks it ACCOUNT. Only when that is empty does it
     * use the SIM line number, marked SIMCARD. If both are empty, the number and its source stay
     * unset.
     */
    private static void populateMsisdn(Context context, ImAlive imAlive) {
        try {
            String msisdn = "";
            if (CustomerCache.getInstance().get() != null) {
                msisdn = CustomerCache.getInstance().get().getMsisdn();
            }

            if (!TextUtils.isEmpty(msisdn)) {
                imAlive.setMsisdn(msisdn);
                imAlive.setMsisdnSource(ImAlive.MsisdnSource.ACCOUNT);
            } else {
                msisdn = getMsisdn1(context);

                if (!TextUtils.isEmpty(msisdn)) {
                    imAlive.setMsisdn(msisdn);
                    imAlive.setMsisdnSource(ImAlive.MsisdnSource.SIMCARD);
                }
            }
        } catch (Exception e) {
            Timber.e("Error getting MSISDN.");
        }
    }

    private static String getMsisdn1(Context context) {
        TelephonyManager telemamanger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String msisdn = telemamanger.getLine1Number();

        // A leading "+" is removed: "+123" becomes "123". A null or empty number becomes "".
        return !TextUtils.isEmpty(msisdn) ? msisdn.replace("+", "") : "";
    }

    public static boolean isImAliveRegistered(Context context) {
        return PreferencesUtils.getBooleanPreference(context, R.string.prefKey_imAlreadyLive, false);
    }
}
