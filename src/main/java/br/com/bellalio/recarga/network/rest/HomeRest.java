/*
 * Fetches HomeAggregation either by msisdn in the path or without it, at a fixed or caller-given
 * URL.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface HomeRest {

    @GET("private/home")
    Call<HomeAggregation> getHomeWithHeaderEnrichment();

    /**
     * The caller-given URL replaces the base path entirely.
     */
    @GET
    Call<HomeAggregation> getHomeWithHeaderEnrichment(@Url String url);

    @GET("private/{msisdn}/home")
    Call<HomeAggregation> getHome(@Path("msisdn") String msisdn);

}
