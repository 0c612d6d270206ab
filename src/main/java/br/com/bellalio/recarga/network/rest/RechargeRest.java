/*
 * Starts a recharge, polls its status, and lists recharge history for a msisdn.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.RechargeAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeHistoryAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeSuccessAggregation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RechargeRest {
    @POST("{msisdn}/recharge")
    Call<RechargeSuccessAggregation> add(@Path("msisdn") String msisdn, @Body RechargeAggregation rechargeAggregation);

    /**
     * The token path segment identifies one recharge, so polling follows add() and uses a token
     * taken from its result.
     */
    @GET("{msisdn}/recharge/{token}/status")
    Call<RechargeSuccessAggregation> getRechargeStatus(@Path("msisdn") String msisdn, @Path("token") String rechargeSuccessToken);

    @GET("{msisdn}/recharge")
    Call<RechargeHistoryAggregation> getRechargeHistory(@Path("msisdn") String msisdn);

}
