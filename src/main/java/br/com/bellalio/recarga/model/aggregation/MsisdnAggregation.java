package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.util.StringFormatUtils;

/**
 * Holds a phone number reduced to digits.
 */
public class MsisdnAggregation {
    private String msisdn;

    /**
     * @return Telefone Celular, apenas digitos.
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * @param msisdn Telefone Celular; apenas os digitos sao guardados.
     */
    public void setMsisdn(String msisdn) {
        // Input such as "(11) 98765-4321" is stored as "11987654321".
        this.msisdn = StringFormatUtils.getOnlyNumbers(msisdn);
    }
}
