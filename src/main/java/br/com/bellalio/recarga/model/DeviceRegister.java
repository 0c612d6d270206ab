/*
 * A write-only request body: its five strings are set through setters and nothing in this class
 * reads them back. Any field left unset stays null.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Request that registers this device's push token with the backend.
 */
public class DeviceRegister extends BaseModel {

    private String application;
    private String deviceOS;
    private String serial;
    private String token;
    private String userKey;

    /**
     * No setter checks or trims its value; it is stored as given.
     */
    public void setApplication(String application) {
        this.application = application;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
