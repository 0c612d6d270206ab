package br.com.bellalio.recarga.model;

import android.text.TextUtils;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * A recharge amount on offer. Two values are equal when their amounts are, so a schedule's value
 * can be found in the home list.
 */
public class RechargeValue extends BaseModel {

    private String value;
    private String validity;
    private boolean active;

    public String getValue() {
        return value;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(Object o) {
        // Only value is compared; validity and active are ignored. Two values that are both null
        // count as equal.
        return o instanceof RechargeValue && TextUtils.equals(value, ((RechargeValue) o).value);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same value gives the same hash, and null gives 0.
        return value != null ? value.hashCode() : 0;
    }
}
