/*
 * Fetches the recharge values offered from one msisdn to another.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RechargeValuesRest {
    /**
     * Both values go into the path, e.g. msisdn "A" and receivedMsisdn "B" give
     * {A}/rechargeValues/{B}.
     */
    @GET("{msisdn}/rechargeValues/{receivedMsisdn}")
    Call<RechargeValuesAggregation> getRechargeValues(@Path("msisdn") String msisdn, @Path("receivedMsisdn") String receivedMsisdn);
}
