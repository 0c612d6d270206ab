/*
 * Posts an ImAlive body to "activation" and ignores the response body.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.ImAlive;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ImAliveRest {

    @POST("activation")
    Call<Void> sendImAlive(@Body ImAlive activation);

}
