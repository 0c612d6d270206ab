/*
 * A key and value pair with no setters and no constructor arguments, so nothing in this class
 * assigns them and both start null.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * One server configuration entry.
 */
public class Parameter extends BaseModel {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
