package br.com.bellalio.castamere.network;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback that tells a successful response from an error one; subclasses route
 * onResponse to the two methods below.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    /**
     * Retrofit itself never calls this. A subclass's onResponse must choose between it and
     * onError.
     */
    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Response<T> response);
}
