/*
 * Picks a user key, either the non-empty key given by the caller or otherwise the device id. It
 * builds a header map with the app's version name, its version code and a register flag.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class GcmUtils {

    private static void startService(Context context, String userKey) {

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-MIP-APP-VERSION", PackageUtils.getVersion(context));
        // getVersionCode returns -1 when the app's own package is not found in the
        // installed-package list.
        headers.put("X-MIP-APP-VERSION-ID", String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())));
        headers.put("X-NGT-ON-BOOT-REGISTER", "1");

    }

    public static void initialize(Context context) {
        startService(context, DeviceInfoUtils.getDeviceId(context));
    }

    /**
     * Start service using msisdn as userKey
     * @param context
     * @param userKey
     */
    public static void initialize(Context context, String userKey) {

        // A null or empty key falls back to the device id; initialize(context) does not call back
        // here, so there is no loop.
        if(!TextUtils.isEmpty(userKey)) {
            startService(context, userKey);
        } else {
            initialize(context);
        }

    }

}
