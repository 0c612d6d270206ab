/*
 * Declares three bodiless GET endpoints under a msisdn path prefix, covering access validation and
 * reporting SMS success or error.
 */
package br.com.bellalio.recarga.network.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AccessRest {
    @GET("{msisdn}/access/validate")
    Call<Void> getValidate(@Path("msisdn") String msisdn);

    /**
     * Uses GET despite the post prefix in the name; only the status code matters, since the body
     * is Void.
     */
    @GET("{msisdn}/access/sms/error")
    Call<Void> postSmsError(@Path("msisdn") String msisdn);

    @GET("{msisdn}/access/sms/success")
    Call<Void> postSmsSuccess(@Path("msisdn") String msisdn);
}
