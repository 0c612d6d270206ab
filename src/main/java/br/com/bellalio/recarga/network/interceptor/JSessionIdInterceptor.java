/*
 * Adds the session value that RestCallback saved to every outgoing request as a JSESSIONID header,
 * but only when one is stored.
 */
package br.com.bellalio.recarga.network.interceptor;

import br.com.bellalio.recarga.util.Preferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

import static br.com.bellalio.recarga.network.RestHeader.J_SESSION_ID;

/**
 * Esta classe efetua a inclusão do header JSESSIONID
 * salvo nas preferências
 *
 */
public class JSessionIdInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.v("AddCookiesInterceptor.intercept");

        Request.Builder builder = chain.request().newBuilder();

        if (Preferences.exists(J_SESSION_ID)) {
            // The value is the full Set-Cookie text saved by RestCallback, not a bare id.
            // addHeader appends, so a JSESSIONID header already on the request is kept beside this
            // one.
            builder.addHeader(J_SESSION_ID, Preferences.getString(J_SESSION_ID, ""));
        }

        return chain.proceed(builder.build());
    }
}
