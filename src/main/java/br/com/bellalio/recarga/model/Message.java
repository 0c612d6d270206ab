package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * A title and text the server sends back to be shown to the user.
 */
public class Message extends BaseModel {

    /**
     * Either field is null when the body lacks it.
     */
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
