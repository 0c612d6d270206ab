/*
 * A write-only body: seven fields filled through setters, none read back by this class, each null
 * until set.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Tells the push backend that a local notification was shown on this device.
 */
public class NgtLocalNotificationWarn extends BaseModel {

    /**
     * Integer here, while DeviceRegister keeps its application as a String; null when unset.
     */
    private Integer application;
    private String deviceOS;
    private String message;
    private String trackingId;
    private String token;
    private String userKey;
    private String deviceSerial;

    public void setApplication(Integer application) {
        this.application = application;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
