/*
 * Names the custom request header keys and supplies the shared default header map, stamping it
 * with the app's version name and version code before returning it.
 */
package br.com.bellalio.tokenauth.util;

import android.content.Context;

import br.com.bellalio.android.framework.util.PackageUtils;

import java.util.Map;

public class ServerURLsUtil {
	/** trocar aqui quando a versao for alterada */
    public static final int API_VERSION = 1;

    /**
     * Copied from TokenAuthConf.HEADERS when this class is first loaded, so TokenAuthConf.setConf
     * must run before that, or this stays null and getHeaders fails; a later setConf does not
     * update it.
     */
    public static Map<String, String> defaultHeaders = TokenAuthConf.HEADERS;

    public static final String HEADER_X_MIP_AUTHENTICATE = "X-MIP-Authenticate";

    public static final String HEADER_X_MIP_CHANNEL = "X-MIP-CHANNEL";

    public static final String HEADER_X_MIP_DEVICE_ID = "X-MIP-DEVICE-ID";

    public static final String HEADER_X_MIP_AUTHORIZATION = "X-MIP-Authorization";

    public static final String HEADER_X_MIP_USER_TOKEN = "X-MIP-USER-TOKEN";

    public static final String HEADER_X_NGT_ON_BOOT_REGISTER = "X-NGT-ON-BOOT-REGISTER";

    public static final String HEADER_X_RECARGA_REDO_LOGIN = "X-PROTECTION-REQUIRED";

    public static final String HEADER_X_MIP_CHALLENGE = "X-MIP-Challenge";

    public static final String HEADER_X_MIP_APP_VERSION = "X-MIP-APP-VERSION";

    public static final String HEADER_X_MIP_APP_VERSION_ID = "X-MIP-APP-VERSION-ID";

    public static final String HEADER_X_MIP_TOKEN = "X-MIP-ACCESS-TOKEN";

    /**
     * Returns the same map object, not a copy, and each call overwrites both version headers.
     */
    public static Map<String, String> getHeaders(Context context){
        String appId = String.valueOf(PackageUtils.getVersionCode(context,context.getPackageName()));
        defaultHeaders.put(HEADER_X_MIP_APP_VERSION,PackageUtils.getVersion(context));
        defaultHeaders.put(HEADER_X_MIP_APP_VERSION_ID,appId);
        return defaultHeaders;
    }

}
