/*
 * A write-only ping body: every field has a setter and none has a getter, and the nested enum
 * records which of two places the msisdn was taken from.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Activation ping: what the device is, which number it has and what triggered the ping.
 */
public class ImAlive extends BaseModel {

    /**
     * Where the msisdn came from: the cached account or the SIM card.
     */
    public enum MsisdnSource {
        /**
         * Exactly two sources; a ping whose source is never set carries null.
         */
        ACCOUNT, SIMCARD
    }

    /**
     * A long with no unit given here; 0 when never set.
     */
    private long date;
    private String deviceId;
    private String imei;
    private String manufacturer;
    private String model;
    private String appVersion;
    private String appFolder;
    private String msisdn;
    private MsisdnSource msisdnSource;
    /**
     * false when never set.
     */
    private boolean systemApp;
    private String triggerAction;

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppFolder(String appFolder) {
        this.appFolder = appFolder;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setMsisdnSource(MsisdnSource msisdnSource) {
        this.msisdnSource = msisdnSource;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    /**
     * Stored as given; nothing here limits which trigger names are used.
     */
    public void setTriggerAction(String triggerAction) {
        this.triggerAction = triggerAction;
    }
}
