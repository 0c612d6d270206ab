package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Error body in the older MCMS shape, with its text under "texto".
 */
public class McmsErrorMessage extends BaseModel {

    /**
     * The name matches the server key "texto", so renaming it breaks parsing.
     */
    private String texto;

    public String getTexto() {
        return texto;
    }
}
