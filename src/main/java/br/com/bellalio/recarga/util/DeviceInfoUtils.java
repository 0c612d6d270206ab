/*
 * Gathers device and app facts: identifiers, carrier names, build data, install settings,
 * system-app flags, the WebView user agent and the install folder. getDeviceId is the composite.
 * With READ_PHONE_STATE granted, it joins the IMEI, Android ID, a build string and the Wi-Fi MAC,
 * then hashes the result through encrypt. Without the permission it returns the plain Android ID.
 * Version checks choose between older and newer platform APIs, and NewApiWrapper holds the call
 * that exists only from Jelly Bean MR1.
 */
package br.com.bellalio.recarga.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import br.com.bellalio.recarga.util.permission.PermissionHelper;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;

import timber.log.Timber;

public final class DeviceInfoUtils {

    public DeviceInfoUtils() {
        throw new UnsupportedOperationException();
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getDeviceId(Context context) {
        // The two branches return different formats, a 40-character hex string or the raw Android
        // ID, so the value for one device changes when the permission is granted or revoked.
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            String combinedId = getImei(context) + getAndroidId(context) + getPseudoUniqueId() + getWifiMacAddr(context);
            return encrypt(combinedId);
        }
        return getAndroidId(context);
    }

    /**
     * <p>Returns the unique device ID, for example, the IMEI for GSM and the MEID or ESN for CDMA phones.</p>
     *
     * @param context activity's context
     * @return the unique device ID, example, the IMEI for GSM and the MEID or ESN for CDMA phones.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImei(Context context) {
        // Stays empty when the permission is missing, when there is no manager, or when
        // getDeviceId gives null.
        String imeiId = "";
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiId = telephonyManager != null ? telephonyManager.getDeviceId() : "";
            imeiId = imeiId == null ? "" : imeiId;
        }
        return imeiId;
    }

    /**
     * Joins thirteen Build fields, with no separator, into one string describing the build.
     */
    private static String getPseudoUniqueId() {
        String pseudoUniqueId =
                Build.BOARD +
                        Build.BRAND +
                        Build.CPU_ABI +
                        Build.DEVICE +
                        Build.DISPLAY +
                        Build.HOST +
                        Build.ID +
                        Build.MANUFACTURER +
                        Build.MODEL +
                        Build.PRODUCT +
                        Build.TAGS +
                        Build.TYPE +
                        Build.USER;
        return pseudoUniqueId == null ? "" : pseudoUniqueId;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id == null) ? "" : id;
    }

    /**
     * Returns an empty string only when there is no WifiManager; otherwise whatever getMacAddress
     * reports is passed on.
     */
    private static String getWifiMacAddr(Context context) {
        WifiManager manager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        String macAddr = "";
        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            macAddr = info.getMacAddress();
        }
        return macAddr;
    }

    /**
     * Hashes the text, encoded with the platform default charset, using SHA-1 and returns it as
     * lowercase hex: two characters per byte, 40 in all. On any failure the input is returned
     * unchanged.
     */
    private static String encrypt(String input) {
        String result = input;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(result.getBytes());
            byte byteData[] = md.digest();

            // convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Integer.toHexString drops leading zeros, so bytes below 0x10 get a '0' prefix;
                // for example, 0x0a becomes "0a", not "a".
                if ((0xff & byteData[i]) < 0x10) {
                    sb.append("0" + Integer.toHexString((0xFF & byteData[i])));
                } else {
                    sb.append(Integer.toHexString(0xFF & byteData[i]));
                }
            }
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the unknown-sources install setting from Settings.Secure before Jelly Bean MR1 and
     * from Settings.Global afterwards. A missing setting falls back to 0 and reads as false.
     */
    @SuppressLint("NewApi")
    public static boolean isUnknownSourcesMarked(Context context) throws Settings.SettingNotFoundException {
        boolean unknownSourcesMarked;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            unknownSourcesMarked = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        } else {
            unknownSourcesMarked = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
        return unknownSourcesMarked;
    }

    /**
     * True for FLAG_SYSTEM on every version, and on KitKat and later also for the privileged flag.
     */
    @SuppressLint("NewApi")
    public static boolean isPreloaded(Context context) throws Settings.SettingNotFoundException {
        boolean isKitKitOrUpper = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        boolean isPreloaded = false;
        ApplicationInfo ai = context.getApplicationInfo();
        if (isKitKitOrUpper) {
            // 0x40000000 is the hidden "privileged app" flag
            isPreloaded = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (ai.flags & 0x40000000) != 0;
        } else {
            isPreloaded = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
        return isPreloaded;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * getCarrier reports the name of the network the phone is registered on, and getCurrentCarrier
     * reports the SIM operator's name; the two can differ, for example when roaming.
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String carrierNameFromNetwork = telephonyManager.getNetworkOperatorName();
        return carrierNameFromNetwork;
    }

    public static String getCurrentCarrier(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String carrierNameFromSim = telephonyManager.getSimOperatorName();
        return carrierNameFromSim;
    }


    /**
     * SUPPORTED_64_BIT_ABIS only exists from Lollipop, so the version test must run first; older
     * devices report false.
     */
    @SuppressLint("NewApi")
    public static boolean is64Bits() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /**
     * From Jelly Bean MR1 the static default user agent is used. Before that, WebSettings' private
     * (Context, WebView) constructor is called by reflection with a null WebView. If that throws,
     * a full WebView is created just to read its settings.
     */
    public static String getDefaultUserAgentString(Context context) {
        String userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = NewApiWrapper.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                // Accessibility is turned back off in the finally block, whether or not
                // construction succeeds.
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    userAgent = settings.getUserAgentString();
                } finally {
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }
        return userAgent;
    }

    /**
     * Logs the APK path and both flags, then returns true for a system or updated-system app. Any
     * failure gives false.
     */
    public static boolean verifySystemApp(Context mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);

            Timber.d(">>>>>> packages is<<<<<<<< %s", applicationInfo.publicSourceDir);

            Timber.d(">>>>>> is system package: %s", String.valueOf((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
            Timber.d(">>>>>> is system package updated: %s", String.valueOf((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));

            return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception ignored) {
            Timber.e("error getting package");
            return false;
        }
    }

    public static String getInstallationFolder(Context mContext) {
        String folder = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            // split takes a regex, so each '.' in "br.com" matches any character. The part of the
            // path before the first match is kept: "/data/app/br.com.x-1/base.apk" gives
            // "/data/app/". With no match the whole path is kept.
            folder = applicationInfo.sourceDir.split("br.com")[0];
        } catch (Exception ignored) {
            Timber.e("error getting app folder");
        }
        return folder;
    }

    /**
     * Keeps the Jelly Bean MR1 call in its own class, which is only reached after the version
     * check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static class NewApiWrapper {
        static String getDefaultUserAgent(Context context) {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

}
