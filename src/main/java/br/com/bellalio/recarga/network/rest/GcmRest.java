/*
 * Registers a device with the backend by posting a DeviceRegister; the response body carries no
 * data.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.DeviceRegister;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GcmRest {

    @POST("device/register")
    Call<NullAggregation> postDeviceRegister(@Body DeviceRegister device);

}
