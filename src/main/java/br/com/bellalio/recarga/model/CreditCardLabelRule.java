package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Tells a card brand (label) from the number's prefix (from, or from..to) and its length.
 */
public class CreditCardLabelRule extends BaseModel {

    private String label;
    /**
     * All plain ints, so a missing from, to, length or priority reads as 0.
     */
    private int from;
    private int to;
    private int length;
    private int priority;

    public String getLabel() {
        return label;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public int getLength() {
        return length;
    }

    public int getPriority() {
        return priority;
    }
}
