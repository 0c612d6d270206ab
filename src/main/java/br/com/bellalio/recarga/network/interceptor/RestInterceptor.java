/*
 * Adds client-identification headers to every request: accept type, app version name and code,
 * channel and access token from string resources, device id, screen density, and one
 * X-MIP-DEVICE-INFOS header that packs build, telephony, account and install details.
 * createRequest gathers every value again for each request. Only the email and pseudo-unique-id
 * lookups are guarded; if either fails, the exception goes to Crashlytics and an empty value is
 * sent.
 */
package br.com.bellalio.recarga.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import br.com.bellalio.recarga.BuildConfig;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.AccountUtils;
import br.com.bellalio.recarga.util.DeviceInfoUtils;
import br.com.bellalio.recarga.util.DeviceUtils;
import br.com.bellalio.recarga.util.PackageUtils;
import br.com.bellalio.recarga.util.ScreenDensityUtils;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

import static br.com.bellalio.recarga.network.RestHeader.ACCEPT;
import static br.com.bellalio.recarga.network.RestHeader.DISPLAY_METRICS_DENSITY;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_APP_VERSION;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_APP_VERSION_ID;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_CHANNEL;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_DEVICE_ID;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_DEVICE_INFOS;
import static br.com.bellalio.recarga.network.RestHeader.X_MIP_TOKEN;

public class RestInterceptor implements Interceptor {

    private Context mContext;

    public RestInterceptor(Context context){
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.v("RestInterceptor.intercept");
        // Headers are added with addHeader, so a header of the same name already on the request is
        // kept as an extra value rather than replaced.
        return chain.proceed(createRequest(chain.request().newBuilder()));
    }

    private Request createRequest(Request.Builder builder) {

        // Empty defaults mean a failed lookup still yields its KEY: entry in the device-info
        // string, with nothing after the colon.
        String userId = "";
        String pseudoUniqueID = "";
        String wifiMacAddress = "";

        try {
            userId = AccountUtils.getEmailFromAccount(mContext);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            pseudoUniqueID = DeviceUtils.getUDID(mContext);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // An empty or null MAC leaves the value empty. Otherwise colons become dashes and letters
        // become upper case, so ab:0c becomes AB-0C.
        if (!TextUtils.isEmpty(DeviceUtils.getWifiMacAddress(mContext))){
            wifiMacAddress = DeviceUtils.getWifiMacAddress(mContext).replace(":", "-").toUpperCase();
        }

        // These lookups are not wrapped in try, so an exception from any of them propagates out of
        // intercept and the request is not sent.
        String root = String.valueOf(DeviceUtils.isRooted());
        String imei = DeviceUtils.getTelephonyImei(mContext);
        String imsi = DeviceUtils.getImsi(mContext);
        String androidId = DeviceUtils.getSecureAndroidId(mContext);
        // Version code of the installed package, read at runtime, whereas internalAppVersionId
        // below is fixed into BuildConfig at build time.
        String appVersionId = String.valueOf(PackageUtils.getVersionCode(mContext, mContext.getPackageName()));
        String systemApp = String.valueOf(DeviceUtils.isSystemApp(mContext));
        String internalAppVersionId = String.valueOf(BuildConfig.VERSION_CODE);

        // Space-separated "-mcare-KEY:value" pairs in this fixed order. A null lookup result
        // appears as the text "null". Values containing spaces make the pairs ambiguous. A
        // character a header can't carry (non-ASCII or control) is sent as "?".
        String deviceInfos = " " + "-mcare-BRAND:" + Build.BRAND + " "
                + "-mcare-HARDWARE:" + Build.HARDWARE + " "
                + "-mcare-MANUFACTURER:" + Build.MANUFACTURER + " "
                + "-mcare-MODEL:" + Build.MODEL + " "
                + "-mcare-PRODUCT:" + Build.PRODUCT + " "
                + "-mcare-SDK_INT:" + android.os.Build.VERSION.SDK_INT + " "
                + "-mcare-IMEI:" + imei + " "
                + "-mcare-SYSTEM_APP:" + systemApp + " "
                + "-mcare-ROOT:" + root + " "
                + "-mcare-PSEUDO_UNIQUE_ID:" + pseudoUniqueID + " "
                + "-mcare-USER_ID:" + userId + " "
                + "-mcare-WIFI_MAC_ADDRESS:" + wifiMacAddress + " "
                + "-mcare-ANDROID_ID:" + androidId + " "
                + "-mcare-INTERNAL_APP_VERSION:" + internalAppVersionId + " "
                + "-mcare-IMSI:" + imsi;

        // Asks the server for JSON, the format the Gson converter in RestFactory parses.
        builder.addHeader(ACCEPT, "application/json");
        builder.addHeader(X_MIP_APP_VERSION, PackageUtils.getVersion(mContext));
        builder.addHeader(X_MIP_APP_VERSION_ID, appVersionId);
        // Channel and access token come from string resources, so every request from a given build
        // sends the same values.
        builder.addHeader(X_MIP_CHANNEL, mContext.getString(R.string.HEADER_CHANNEL));
        builder.addHeader(X_MIP_TOKEN, mContext.getString(R.string.HEADER_ACCESS_TOKEN));
        // This id comes from DeviceInfoUtils, while the ANDROID_ID inside the device-info string
        // comes from DeviceUtils.
        builder.addHeader(X_MIP_DEVICE_ID, DeviceInfoUtils.getAndroidId(mContext));
        // The leading space before the first pair stays in the value. The regex maps every
        // character outside printable ASCII (0x20 to 0x7E) to '?', since OkHttp throws on header
        // values that contain such characters.
        builder.addHeader(X_MIP_DEVICE_INFOS, deviceInfos.replaceAll("[^\\x20-\\x7e]", "?"));
        // Density is whatever text ScreenDensityUtils returns, sent unfiltered.
        builder.addHeader(DISPLAY_METRICS_DENSITY, ScreenDensityUtils.getScreenDensity(mContext));

        return builder.build();
    }
}
