/*
 * Holds configuration as a list of key/value Parameters plus credit card label rules, and offers
 * lookups by key. Both lists start empty, and lookups scan parameters in order, so with duplicate
 * keys the first match wins.
 */
package br.com.bellalio.recarga.model.aggregation;

import android.text.TextUtils;

import br.com.bellalio.recarga.model.CreditCardLabelRule;
import br.com.bellalio.recarga.model.Parameter;
import br.com.bellalio.recarga.model.base.BaseModel;

import java.util.ArrayList;

public class ConfigurationAggregation extends BaseModel {

    private ArrayList<Parameter> parameters = new ArrayList<Parameter>();
    private ArrayList<CreditCardLabelRule> creditCardLabelRules = new ArrayList<>();

    public ArrayList<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        this.parameters = parameters;
    }

    public ArrayList<CreditCardLabelRule> getCreditCardLabelRules() {
        return creditCardLabelRules;
    }

    public void setCreditCardLabelRules(ArrayList<CreditCardLabelRule> creditCardLabelRules) {
        this.creditCardLabelRules = creditCardLabelRules;
    }

    /**
     * Uses TextUtils.equals, so a stored null key matches a null argument instead of throwing.
     */
    public boolean containsParameter(String key) {
        for (Parameter item : parameters) {
            if (TextUtils.equals(item.getKey(), key)) {
                return true;
            }
        }
        return false;
    }

    public Parameter getParameterByKey(String key) {
        for (Parameter item : parameters) {
            // Calls equals on the stored key, so each parameter scanned before a match must have a
            // non-null key; a null argument matches nothing and yields null.
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    public String getParameterValueByKey(String key, String defaultValue) {
        Parameter parameter = this.getParameterByKey(key);

        // Returns the found value as is, so the default applies only when no key matches, not when
        // a matching value is empty.
        if (parameter != null) {
            return parameter.getValue();
        }

        return defaultValue;
    }

    public String getParameterValueByKey(String key) {
        return getParameterValueByKey(key, "");
    }
}
