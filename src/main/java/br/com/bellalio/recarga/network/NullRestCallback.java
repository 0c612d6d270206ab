/*
 * RestCallback whose three outcome handlers only write a Timber debug line. create() returns a new
 * instance on every call. Because it extends RestCallback, a successful response still has its
 * Set-Cookie value saved before onSuccess logs.
 */
package br.com.bellalio.recarga.network;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class NullRestCallback extends RestCallback {

    public static NullRestCallback create() {
        return new NullRestCallback();
    }

    @Override
    public void onSuccess(Call call, Response response) {
        Timber.d("NullRestCallback.onSuccess");
    }

    @Override
    public void onError(Call call, Response response) {
        Timber.d("NullRestCallback.onError");
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Timber.d(t, "NullRestCallback.onFailure");
    }
}
