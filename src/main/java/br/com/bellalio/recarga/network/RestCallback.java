/*
 * Routes each Retrofit response to onSuccess or onError by HTTP status. On success it first stores
 * the Set-Cookie header in Preferences under JSESSIONID, and JSessionIdInterceptor sends that
 * value on later requests.
 */
package br.com.bellalio.recarga.network;

import android.text.TextUtils;

import br.com.bellalio.castamere.network.Callback;
import br.com.bellalio.recarga.util.Preferences;

import retrofit2.Call;
import retrofit2.Response;

import static br.com.bellalio.recarga.network.RestHeader.J_SESSION_ID;
import static br.com.bellalio.recarga.network.RestHeader.SET_COOKIE;

public abstract class RestCallback<T> extends Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null response dispatches nothing, so neither handler runs.
        if (response != null) {
            if (response.isSuccessful()) {
                // Storing runs before onSuccess, so the saved session value is already updated
                // when subclass handling starts.
                beforeSuccess(response);
                onSuccess(call, response);
            } else {
                onError(call, response);
            }
        }
    }

    private void beforeSuccess(Response<T> response) {
        String jSesssionId = response.headers().get(SET_COOKIE);
        // An absent or empty header leaves any previously stored session value in place.
        if (!TextUtils.isEmpty(jSesssionId)) {
            Preferences.putString(J_SESSION_ID, jSesssionId);
        }
    }
}
