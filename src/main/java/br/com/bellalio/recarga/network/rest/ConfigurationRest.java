/*
 * Declares the configuration GET, with and without an If-Modified-Since header, plus a token POST
 * whose full URL is supplied by the caller.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.MsisdnAggregation;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;

import java.util.Date;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConfigurationRest {
    @GET("configuration")
    Call<ConfigurationAggregation> getConfigs();

    /**
     * The Date is passed straight into the header, so its text form depends on how Retrofit
     * converts the value.
     */
    @GET("configuration")
    Call<ConfigurationAggregation> getConfigs(@Header("If-Modified-Since") Date lastChange);

    @POST
    Call<NullAggregation> getToken(@Url String url, @Body MsisdnAggregation msisdnAggregation);
}
