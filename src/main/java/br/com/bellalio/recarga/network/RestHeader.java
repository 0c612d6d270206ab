/*
 * String constants for the HTTP header names used by the interceptors and callbacks. JSESSIONID
 * doubles as a request header name and as the Preferences key for the stored session value.
 */
package br.com.bellalio.recarga.network;

public class RestHeader {

    public static final String X_MIP_TOKEN = "X-MIP-ACCESS-TOKEN";
    public static final String X_MIP_CHANNEL = "X-MIP-CHANNEL";
    public static final String X_MIP_AUTHORIZATION = "X-MIP-Authorization";
    public static final String X_MIP_AUTHENTICATE = "X-MIP-Authenticate";
    public static final String X_MIP_DEVICE_ID = "X-MIP-DEVICE-ID";
    public static final String X_MIP_DEVICE_INFOS = "X-MIP-DEVICE-INFOS";
    public static final String X_MIP_APP_VERSION_ID = "X-MIP-APP-VERSION-ID";
    public static final String X_MIP_APP_VERSION = "X-MIP-APP-VERSION";
    public static final String X_MIP_VC_UPDATE_URL = "X-MIP-VC-UPDATE-URL";
    /**
     * The constant's name and the header it sends differ; on the wire it is X-PROTECTION-REQUIRED.
     */
    public static final String X_RECARGA_REDO_LOGIN = "X-PROTECTION-REQUIRED";
    public static final String X_APPLICATION_ID = "X-APPLICATION-ID";
    public static final String X_MIP_CHALLENGE = "X-MIP-Challenge";
    public static final String X_MIP_USER_TOKEN = "X-MIP-USER-TOKEN";
    public static final String DISPLAY_METRICS_DENSITY = "DISPLAY-METRICS-DENSITY";
    public static final String X_NGT_ON_BOOT_REGISTER = "X-NGT-ON-BOOT-REGISTER";
    public static final String ACCEPT = "Accept";
    /**
     * RestCallback uses this as the Preferences key, and JSessionIdInterceptor uses it both as
     * that key and as the outgoing header name.
     */
    public static final String J_SESSION_ID = "JSESSIONID";
    /**
     * RestCallback stores this header's whole value from successful responses, not only a
     * JSESSIONID part of it.
     */
    public static final String SET_COOKIE = "Set-Cookie";

    /**
     * Blocks instantiation, including through reflection.
     */
    private RestHeader() {
        throw new UnsupportedOperationException();
    }
}
