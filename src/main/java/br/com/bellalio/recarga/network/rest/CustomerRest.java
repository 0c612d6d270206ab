/*
 * Reads a customer record and its balance, both keyed by msisdn in the path.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.model.Customer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CustomerRest {
    @GET("{msisdn}/customer")
    Call<Customer> getByMsisdn(@Path("msisdn") String msisdn);

    @GET("{msisdn}/customer/balance")
    Call<Balance> getBalance(@Path("msisdn") String msisdn);
}
