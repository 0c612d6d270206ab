/*
 * Creates, updates and deletes scheduled recharges for a msisdn; each call returns the updated
 * Customer.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.ScheduledRecharge;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ScheduleRest {
    @POST("{msisdn}/recharge/schedule")
    Call<Customer> add(@Path("msisdn") String msisdn, @Body ScheduledRecharge scheduledRecharge);

    /**
     * The id path segment picks which existing schedule the PUT body replaces; add() takes no id.
     */
    @PUT("{msisdn}/recharge/schedule/{id}")
    Call<Customer> update(@Path("msisdn") String msisdn, @Path("id") String id, @Body ScheduledRecharge scheduledRecharge);

    @DELETE("{msisdn}/recharge/schedule/{id}")
    Call<Customer> delete(@Path("msisdn") String msisdn, @Path("id") String id);
}
