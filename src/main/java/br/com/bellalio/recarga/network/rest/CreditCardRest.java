/*
 * Adds or removes a credit card for a msisdn; both calls return the updated Customer.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CreditCardRest {
    @POST("{msisdn}/creditcard")
    Call<Customer> add(@Path("msisdn") String msisdn, @Body CreditCard creditCard);

    /**
     * The card is identified by query parameters, e.g. label "VISA" and last4Digits "1234" give
     * DELETE {msisdn}/creditcard?label=VISA&last4Digits=1234.
     */
    @DELETE("{msisdn}/creditcard")
    Call<Customer> delete(@Path("msisdn") String msisdn, @Query("label") String label, @Query("last4Digits") String last4Digits);
}
