/*
 * Reads device identifiers and checks for root, logging most values through Timber. getUDID
 * combines getSerial and getTelephonyImei into a UUID. getUDID, getTelephonyImei and getImsi
 * return an empty string when READ_PHONE_STATE is not granted.
 */
package br.com.bellalio.recarga.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

import br.com.bellalio.recarga.util.permission.PermissionHelper;

import java.io.File;
import java.util.UUID;

import timber.log.Timber;

public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reports root when an su file exists in any of eight fixed directories.
     */
    public static boolean isRooted() {

        boolean rooted = findBinary("su");

        Timber.d("Rooted device: " + String.valueOf(rooted));

        return rooted;
    }

    /**
     * Tests each directory with File.exists and stops at the first hit. The name is appended
     * directly, so every entry must end with '/'.
     */
    private static boolean findBinary(String binaryName) {
        boolean found = false;
        if (!found) {
            String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                    "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
            for (String where : places) {
                if (new File(where + binaryName).exists()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Reads Build.SERIAL by reflection; any failure leaves the default.
     */
    public static String getSerial() {

        String serial;

        // Default serial number, used when Reflection fails
        serial = "0000000000000000";

        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception ignored) {
        }

        Timber.d("Serial number: " + serial);

        return serial;
    }

    /**
     * The raw value, which may be null, is logged before null is turned into an empty string.
     */
    public static String getSecureAndroidId(Context context) {

        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Timber.d("Android ID: " + androidID);

        return androidID == null ? "" : androidID;
    }

    /**
     * Returns an empty string only when there is no WifiManager.
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifiMacAddress;

        if (wm != null) {
            wifiMacAddress = wm.getConnectionInfo().getMacAddress();
        } else {
            wifiMacAddress = "";
        }

        Timber.d("Wifi Mac Address: " + wifiMacAddress);

        return wifiMacAddress;
    }

    /**
     * Returns getLine1Number directly, without the permission test that the getters below use.
     */
    public static String getSimPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * True for system or updated-system apps; lookup failures are logged and give false.
     */
    public static boolean isSystemApp(Context mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            return (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception e) {
            Timber.e(e, "DeviceUtils.isSystemApp");
            return false;
        }
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getUDID(Context context) {
        String udid;
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            udid = new UUID(getSerial().hashCode(), getTelephonyImei(context).hashCode()).toString();

            Timber.d("UDID: " + udid);
        } else {
            udid = "";
        }
        return udid;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getTelephonyImei(Context context) {
        String imeiId;

        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Empty when the manager is missing or reports null.
            imeiId = tm != null ? tm.getDeviceId() : "";
            imeiId = imeiId == null ? "" : imeiId;

            Timber.d("IMEI: " + imeiId);
        } else {
            imeiId = "";
        }

        return imeiId;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImsi(Context context) {
        String imsi;
        // With the permission, getSubscriberId's result is returned as it is.
        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } else {
            imsi = "";
        }
        return imsi;
    }

}
