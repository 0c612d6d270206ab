package br.com.bellalio.recarga.network.interceptor;

import android.text.TextUtils;

import br.com.bellalio.recarga.util.Preferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

import static br.com.bellalio.recarga.network.RestHeader.J_SESSION_ID;
import static br.com.bellalio.recarga.network.RestHeader.SET_COOKIE;

/**
 * Keeps the session cookie of every response, errors included, under the key that
 * JSessionIdInterceptor sends back. Like RestCallback it stores the whole last Set-Cookie value.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.v("ReceivedCookiesInterceptor.intercept");

        Response response = chain.proceed(chain.request());
        // When several Set-Cookie headers arrive, only the last one is returned and stored.
        String cookie = response.header(SET_COOKIE);

        if (!TextUtils.isEmpty(cookie)) {
            // An answer without the header leaves the stored cookie untouched.
            Preferences.putString(J_SESSION_ID, cookie);
        }

        return response;
    }
}
