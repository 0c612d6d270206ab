package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * Error body the server sends with any non-2xx answer.
 */
public class ErrorMessage extends BaseModel {

    private String title;
    private String text;
    /**
     * False when the server omits it.
     */
    private boolean showDialog;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
