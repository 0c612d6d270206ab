package br.com.bellalio.recarga.network.interceptor;

import android.text.TextUtils;

import br.com.bellalio.recarga.util.Preferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

import static br.com.bellalio.recarga.network.RestHeader.X_MIP_AUTHORIZATION;

/**
 * Sends the stored authorization ("TOKEN ..." after a home load, "SMS ..." after the SMS step);
 * with none stored, or an empty one, the header is left out.
 */
public class AuthorizationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Timber.v("AuthorizationInterceptor.intercept");

        Request.Builder builder = chain.request().newBuilder();
        // Read on every request, so a newly stored authorization takes effect from the next call.
        String authorization = Preferences.getString("PREFERENCE_HEADER_AUTHORIZATION", "");

        if (!TextUtils.isEmpty(authorization)) {
            // addHeader appends, so a request that already carries this header sends it twice.
            builder.addHeader(X_MIP_AUTHORIZATION, authorization);
        }

        return chain.proceed(builder.build());
    }
}
