package br.com.bellalio.android.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The versionName of this app, or "" if it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            // Can still be null when the manifest sets no versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The versionCode of the given package, or -1 if it is not installed.
     */
    public static int getVersionCode(Context context, String appPackage) {
        try {
            // -1 is below any real versionCode, so callers can compare against a minimum directly.
            return context.getPackageManager().getPackageInfo(appPackage, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
