/*
 * Built whole through its constructor; after that id and msisdn are fixed, and only name and
 * carrier can change.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * A number the customer keeps for recharges, stored on the device only.
 */
public class MyNumber extends BaseModel {

    /**
     * Boxed Long, so a null id can be passed to the constructor and read back.
     */
    private Long id;
    private String msisdn;
    private String name;
    private String carrier;

    public MyNumber(Long id, String msisdn, String name, String carrier) {
        this.id = id;
        this.msisdn = msisdn;
        this.name = name;
        this.carrier = carrier;
    }

    public Long getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes only this object; nothing here saves the new name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
