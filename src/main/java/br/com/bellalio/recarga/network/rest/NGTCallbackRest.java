/*
 * Posts notification callbacks to the backend, either as headers only or as a
 * NgtLocalNotificationWarn body. The calls go to fixed paths or to caller-given URLs. Every method
 * returns Call<Void>, so only the status matters.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NGTCallbackRest {
    /**
     * The header names are sent exactly as written here, so they must match the names the server
     * reads.
     */
    @POST("device/callback")
    Call<Void> postCallBack(
            @Header("APPLICATION-ID") String applicationId,
            @Header("ACTION") String action,
            @Header("TRAKING-ID") String trakingId);

    /**
     * Same endpoint as the three-header overload, plus NOTIFICATION-FROM; Retrofit leaves out a
     * header whose value is null.
     */
    @POST("device/callback")
    Call<Void> postCallBack(
            @Header("NOTIFICATION-FROM") String notificationFrom,
            @Header("APPLICATION-ID") String applicationId,
            @Header("ACTION") String action,
            @Header("TRAKING-ID") String trakingId);

    @POST("local-notification")
    Call<Void> postCallBackLocal(@Body NgtLocalNotificationWarn contentDataWrapperLocalNotification);

    /**
     * The URL argument replaces "local-notification", so the same body can be sent to another host
     * or path.
     */
    @POST
    Call<Void> postCallBackLocalMock(@Url String url, @Body NgtLocalNotificationWarn contentDataWrapperLocalNotification);

    /**
     * The header-based callback sent to a caller-given URL instead of "device/callback".
     */
    @POST
    Call<Void> postCallBackLocalMock(
            @Url String url,
            @Header("NOTIFICATION-FROM") String notificationFrom,
            @Header("APPLICATION-ID") String applicationId,
            @Header("ACTION") String action,
            @Header("TRAKING-ID") String trakingId);
}
